/*
 * Reads datasource mappings, physical models and their tables and views from a remote service as
 * paged JSON, and keeps them in a local cache per datasource. usedDatasourceIds lists the
 * datasources whose mappings getMappings has cached, most recent first. getTable and getView
 * answer from the cache when the datasource is listed; otherwise they resolve mapping, then model,
 * then object over the network. A daemon thread started by the constructor wakes periodically and
 * evicts the least recent datasources while the cache holds too many objects. It shares the
 * instance monitor with the synchronized methods, and the cache is opened lazily by getCache and
 * dropped by closeCache.
 */
package com.lanronia.client.model.impl;

import com.lanronia.client.cache.ConnectCache;
import com.lanronia.client.cache.impl.ConnectCacheImpl;
import com.lanronia.client.core.ConnectException;
import com.lanronia.client.core.ConverterRegistry;
import com.lanronia.client.core.LazyRequestIterator;
import com.lanronia.client.core.json.JSONConnectClient;
import com.lanronia.client.core.json.JSONConverter;
import com.lanronia.client.core.json.field.EnumAlertField;
import com.lanronia.client.core.json.field.EnumCommonField;
import com.lanronia.client.core.json.field.EnumDatabaseObjectColumnField;
import com.lanronia.client.core.json.field.EnumDatabaseObjectField;
import com.lanronia.client.core.json.field.EnumDatasourceMappingField;
import com.lanronia.client.core.json.field.EnumModelObjectField;
import com.lanronia.client.core.json.field.EnumViewColumnField;
import com.lanronia.client.core.url.EnumUrlMethod;
import com.lanronia.client.core.url.EnumUrlObject;
import com.lanronia.client.core.url.EnumUrlTerm;
import com.lanronia.client.core.url.UrlBuilder;
import com.lanronia.client.model.ConnectAlert;
import com.lanronia.client.model.ConnectAttachment;
import com.lanronia.client.model.ConnectDatabaseObject;
import com.lanronia.client.model.ConnectDatasourceMapping;
import com.lanronia.client.model.ConnectModel;
import com.lanronia.client.model.ConnectModelClient;
import com.lanronia.client.model.ConnectPrincipal;
import com.lanronia.client.model.ConnectTable;
import com.lanronia.client.model.ConnectTableColumn;
import com.lanronia.client.model.ConnectView;
import com.lanronia.client.model.ConnectViewColumn;
import com.lanronia.client.model.EnumConnectObjectType;
import com.lanronia.client.model.json.ConnectAlertJSONConverter;
import com.lanronia.client.model.json.ConnectAttachmentJSONConverter;
import com.lanronia.client.model.json.ConnectDatasourceMappingJSONConverter;
import com.lanronia.client.model.json.ConnectModelJSONConverter;
import com.lanronia.client.model.json.ConnectTableColumnJSONConverter;
import com.lanronia.client.model.json.ConnectTableJSONConverter;
import com.lanronia.client.model.json.ConnectViewColumnJSONConverter;
import com.lanronia.client.model.json.ConnectViewJSONConverter;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public class ConnectModelClientImpl implements ConnectModelClient {

	private static final Logger LOG = Logger
			.getLogger(ConnectModelClientImpl.class.getName());

	/**
	 * Sends every request; its getConnectURL supplies the base that UrlBuilder builds each URL
	 * from.
	 */
	private JSONConnectClient client;

	/**
	 * Kept in fields because the lazy iterators take a converter directly; the same instances are
	 * also put in ConverterRegistry by initializeConverters.
	 */
	private JSONConverter<ConnectModel> modelConverter;
	private JSONConverter<ConnectDatasourceMapping> mappingConverter;
	private JSONConverter<ConnectTable> tableConverter;
	private JSONConverter<ConnectView> viewConverter;

	/**
	 * Set from a system property at construction; a new value only matters when getCache next has
	 * to create a cache.
	 */
	protected String cachePath;
	/**
	 * Null until the first getCache call, and set back to null by closeCache or by a failed
	 * connect.
	 */
	protected ConnectCache cache;

	/**
	 * Eviction threshold compared with cache.countDatabaseObjects(); cacheInterval is the sleep
	 * between maintenance passes in milliseconds.
	 */
	private Long cacheSize;
	private Long cacheInterval;

	/**
	 * Holds each id at most once, front is most recent and eviction removes from the end;
	 * membership means getMappings has cached that datasource.
	 */
	private List<String> usedDatasourceIds;

	private static final String CACHE_PATH_PROPERTY = "com.lanronia.client.cache.path";

	private static final long DEFAULT_CACHE_SIZE = 200000;
	private static final String CACHE_SIZE_PROPERTY = "com.lanronia.client.cache.size";

	/**
	 * 4 * 60 * 60 * 1000 = 14,400,000 ms, which still fits in int arithmetic before widening to
	 * long.
	 */
	private static final long DEFAULT_CACHE_INTERVAL = 4 * 60 * 60 * 1000; // 4
																			// hours
	private static final String CACHE_INTERVAL_PROPERTY = "com.lanronia.client.cache.interval";

	/**
	 * Converters are registered before any request can run; initializeCacheSettings starts a
	 * separate maintenance thread for every instance built.
	 */
	public ConnectModelClientImpl(JSONConnectClient client) {
		this.client = client;

		usedDatasourceIds = new LinkedList<>();

		initializeConverters();
		initializeCacheSettings();
	}

	@Override
	public synchronized void setCachePath(String cachePath) {
		// An already open cache keeps its old path until closeCache sets it to null, after which
		// getCache uses this one.
		this.cachePath = cachePath;
	}

	/**
	 * Served from the cache only when refresh is false and the datasource was already loaded;
	 * otherwise the mappings are fetched with their tables and views and replace the cached
	 * copies.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public synchronized Collection<ConnectDatasourceMapping> getMappings(
			String datasourceId, boolean refresh) throws ConnectException {
		// Replaced in both branches below.
		Collection<ConnectDatasourceMapping> mappings = new LinkedList<>();

		ConnectDatasourceMappingParameters parameters = new ConnectDatasourceMappingParameters(
				datasourceId);

		if (!refresh && usedDatasourceIds.contains(datasourceId)) {
			mappings = this.getCache().getMappings(parameters);
		} else {
			// Loads every mapping with its model's tables and views, which costs two more paged
			// requests per mapping.
			mappings = this.getDatasourceMappings(datasourceId, true);

			Collection<ConnectModel> models = new LinkedList<>();
			Collection<String> modelIds = new LinkedList<>();

			// Several mappings may share a model; for mappings to models A, A and B this collects
			// models [A, B] and ids [A, B].
			for (ConnectDatasourceMapping mapping : mappings) {
				if (!modelIds.contains(mapping.getModel().getId())) {
					models.add(mapping.getModel());
					modelIds.add(mapping.getModel().getId());
				}
			}

			// Stale entries are removed through the field, so nothing is deleted when no cache is
			// open yet; getCache below then opens one for the inserts.
			if (cache != null) {
				cache.deleteModels(new ConnectDatasourceMappingParameters(
						modelIds.toArray(new String[modelIds.size()])));
				cache.deleteDatasourceMapping(parameters);
			}

			this.getCache().cacheModels(models);
			this.getCache().cacheDatasourceMappings(mappings);

			// Puts the id at the front of the recency list so maintainCache evicts it last; only
			// once the mappings are cached, so a failed load leaves the datasource uncached.
			this.useDatasourceId(datasourceId, true);
		}

		// Callers get a read-only view of the list in both branches.
		return Collections.unmodifiableCollection(mappings);
	}

	@Override
	public Collection<ConnectDatasourceMapping> getMappingsWithoutModelObjects(
			String datasourceId) throws ConnectException {
		// Always remote, never cached, and leaves the recency list alone.
		return this.getDatasourceMappings(datasourceId, false);
	}

	@Override
	public Map<EnumConnectObjectType, Collection<ConnectDatabaseObject>> getModelObjectNames(
			String modelId) throws ConnectException {
		// Two remote requests, each asking only for name and schema of the model's objects.
		Map<EnumConnectObjectType, Collection<ConnectDatabaseObject>> result = new HashMap<>();
		result.put(EnumConnectObjectType.TABLE,
				getDatabaseObjectNames(modelId,
						EnumUrlObject.TABLES_BY_MODEL));
		result.put(EnumConnectObjectType.VIEW,
				getDatabaseObjectNames(modelId,
						EnumUrlObject.VIEWS_BY_MODEL));
		return result;
	}

	@Override
	public synchronized boolean areMappingsCached(String datasourceId) {
		// Stays true until closeCache or an eviction pass drops the id.
		return usedDatasourceIds.contains(datasourceId);
	}

	@Override
	public ConnectDatasourceMapping createMapping(String datasourceId,
			String modelId, Integer rank, String catalog, String schema)
			throws ConnectException {
		// The body is a transient mapping assembled by getMapping; the result is the server's
		// reply converted back, not the object that was sent.
		String url = UrlBuilder.build(EnumUrlMethod.POST,
				EnumUrlObject.DATASOURCEMAPPINGS, client.getConnectURL());

		JsonNode jsonResult = client.create(
				url,
				mappingConverter.convert(this.getMapping(datasourceId, modelId,
						rank, catalog, schema)));
		return mappingConverter.convert(jsonResult);
	}

	@Override
	public ConnectDatasourceMapping updateMappingRank(
			ConnectDatasourceMapping mapping, int rank) throws ConnectException {
		String url = UrlBuilder.build(EnumUrlMethod.PUT,
				EnumUrlObject.DATASOURCEMAPPINGS, EnumUrlTerm.ID,
				mapping.getId(), client.getConnectURL());

		((ConnectDatasourceMappingImpl) mapping).setRank(rank);

		JsonNode jsonResult = client.update(url,
				mappingConverter.convert(mapping));
		return mappingConverter.convert(jsonResult);
	}

	@Override
	public void deleteMapping(ConnectDatasourceMapping mapping)
			throws ConnectException {
		String url = UrlBuilder.buildById(EnumUrlObject.DATASOURCEMAPPINGS,
				mapping.getId(), client.getConnectURL());
		// Acts on the server only; neither the cache nor usedDatasourceIds is touched.
		client.delete(url);
	}

	@Override
	public synchronized Collection<ConnectModel> getModels(boolean includeObjects)
			throws ConnectException {
		Collection<ConnectModel> models = new LinkedList<>();
		Collection<String> modelIds = new LinkedList<>();

		// Pages through all physical models, fetching further pages only as hasNext needs them.
		LazyRequestIterator<ConnectModel> iterator = new LazyRequestIterator<>(client,
				modelConverter, getModelsQuery());

		// store models in cache?
		if (!includeObjects) {
			while (iterator.hasNext()) {
				models.add(iterator.next());
			}
		} else {
			while (iterator.hasNext()) {
				// The cast to the implementation class is needed to attach tables and views.
				ConnectModelImpl model = (ConnectModelImpl) iterator.next();

				model.setTables(this.getTables(model.getId(),
						EnumUrlObject.TABLES_BY_MODEL));
				model.setViews(this.getViews(model.getId(),
						EnumUrlObject.VIEWS_BY_MODEL));
				models.add(model);

				modelIds.add(model.getId());
			}

			// Only the models fetched in this call are deleted and re-cached; other cached models
			// stay.
			if (cache != null)
				cache.deleteModels(new ConnectDatasourceMappingParameters(
						modelIds.toArray(new String[modelIds.size()])));

			this.getCache().cacheModels(models);

		}

		return Collections.unmodifiableCollection(models);
	}

	@Override
	public synchronized ConnectTable getTable(String datasourceId,
			String catalog, String schema, String name, boolean withColumns,
			boolean withAttachments, boolean withColumnAttachments)
			throws ConnectException {
		// Without a datasource or name there is nothing to look up, so null is returned before any
		// cache or network access.
		if (datasourceId == null || name == null)
			return null;

		// The cached branch does not change recency; the remote branch is taken only for unlisted
		// ids, so its useDatasourceId call with first set to false leaves the list unchanged.
		if (usedDatasourceIds.contains(datasourceId)) {
			ConnectDatabaseObjectParameters dop = this
					.getDatabaseObjectParameters(datasourceId, catalog, schema,
							name, EnumConnectObjectType.TABLE, withColumns,
							withAttachments, withColumnAttachments);
			return this.getCache().getTable(dop);
		} else
			return this.getDatabaseObject(datasourceId, catalog, schema, name,
					EnumConnectObjectType.TABLE, EnumUrlObject.TABLES_BY_MODEL,
					withColumns, withAttachments, withColumnAttachments);
	}

	@Override
	public synchronized ConnectView getView(String datasourceId,
			String catalog, String schema, String name, boolean withColumns,
			boolean withAttachments, boolean withColumnAttachments)
			throws ConnectException {
		if (datasourceId == null || name == null)
			return null;

		if (usedDatasourceIds.contains(datasourceId)) {
			ConnectDatabaseObjectParameters dop = this
					.getDatabaseObjectParameters(datasourceId, catalog, schema,
							name, EnumConnectObjectType.VIEW, withColumns,
							withAttachments, withColumnAttachments);
			return this.getCache().getView(dop);
		} else
			return this.getDatabaseObject(datasourceId, catalog, schema, name,
					EnumConnectObjectType.VIEW, EnumUrlObject.VIEWS_BY_MODEL,
					withColumns, withAttachments, withColumnAttachments);
	}

	@Override
	public synchronized void closeCache() throws ConnectException {
		// Closing and nulling the cache makes the next getCache open a fresh one at the current
		// cachePath.
		if (cache != null) {
			cache.close();
			cache = null;
		}

		// With the list empty, later getTable and getView calls go remote and getMappings reloads
		// until data is cached again.
		usedDatasourceIds.clear();
	}

	protected ConnectCache getCache() throws ConnectException {
		// On a failed connect the field is reset before rethrowing, so a half-opened cache is
		// never reused and the next call tries again.
		if (cache == null) {
			cache = new ConnectCacheImpl(cachePath);
			try {
				cache.connect();
			} catch (ConnectException e) {
				cache = null;
				throw e;
			}
		}

		return cache;
	}

	/**
	 * With first false an id is only moved if already listed: [a,b,c] using c gives [c,a,b], using
	 * d leaves it unchanged; with first true, d gives [d,a,b,c].
	 */
	protected void useDatasourceId(String datasourceId, boolean first) {
		if (datasourceId == null)
			return;

		boolean exists = usedDatasourceIds.contains(datasourceId);

		if (exists)
			usedDatasourceIds.remove(datasourceId);

		if (first || exists)
			usedDatasourceIds.add(0, datasourceId);
	}

	/**
	 * Registers converters keyed by model interface in the shared ConverterRegistry; each new
	 * instance registers its own, replacing whatever the registry's rules replace.
	 */
	private void initializeConverters() {
		ConverterRegistry.registerConverter(ConnectAttachment.class,
				new ConnectAttachmentJSONConverter());
		ConverterRegistry.registerConverter(ConnectAlert.class,
				new ConnectAlertJSONConverter());

		modelConverter = new ConnectModelJSONConverter();
		ConverterRegistry.registerConverter(ConnectModel.class, modelConverter);

		mappingConverter = new ConnectDatasourceMappingJSONConverter();
		ConverterRegistry.registerConverter(ConnectDatasourceMapping.class,
				mappingConverter);

		ConverterRegistry.registerConverter(ConnectTableColumn.class,
				new ConnectTableColumnJSONConverter());
		ConverterRegistry.registerConverter(ConnectViewColumn.class,
				new ConnectViewColumnJSONConverter());

		tableConverter = new ConnectTableJSONConverter();
		ConverterRegistry.registerConverter(ConnectTable.class, tableConverter);

		viewConverter = new ConnectViewJSONConverter();
		ConverterRegistry.registerConverter(ConnectView.class, viewConverter);
	}

	private void initializeCacheSettings() {
		// Null when the property is unset, and passed to ConnectCacheImpl as is.
		cachePath = System.getProperty(CACHE_PATH_PROPERTY);

		cacheSize = getCacheProperty(CACHE_SIZE_PROPERTY);
		if (cacheSize == null)
			cacheSize = DEFAULT_CACHE_SIZE;

		cacheInterval = getCacheProperty(CACHE_INTERVAL_PROPERTY);
		if (cacheInterval == null)
			cacheInterval = DEFAULT_CACHE_INTERVAL;

		// The loop never ends on its own; as a daemon it does not keep the JVM alive, and minimum
		// priority keeps it behind other work.
		Thread t = new Thread() {
			@Override
			public void run() {
				maintainCache();
			}
		};

		t.setDaemon(true);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	/**
	 * Returns null for a missing, empty or non-numeric value so the caller applies its default;
	 * "abc" logs a warning and yields null, while "-5" parses to -5.
	 */
	private Long getCacheProperty(String propertyName) {
		String s = System.getProperty(propertyName);
		if (!StringUtils.isEmpty(s))
			try {
				return Long.valueOf(s);
			} catch (NumberFormatException e) {
				LOG.log(Level.WARNING, e.getLocalizedMessage(), e);
				// nothing - use default
			}

		return null;
	}

	@SuppressWarnings("deprecation")
	private void maintainCache() {
		try {
			while (true) {
				// Sleeping outside the lock lets the client keep serving calls between passes.
				Thread.sleep(cacheInterval);

				// Same monitor as the synchronized methods, so eviction never interleaves with
				// getMappings or closeCache.
				synchronized (this) {
					try {
						if (cache != null)
							while (usedDatasourceIds.size() > 1
									&& cache.countDatabaseObjects() > cacheSize) {
								String last = usedDatasourceIds
										.remove(usedDatasourceIds.size() - 1);
							
								ConnectDatasourceMappingParameters deleteParam = new ConnectDatasourceMappingParameters(
										last);
								cache.deleteModels(deleteParam);
								cache.deleteDatasourceMapping(deleteParam);
							}
					} catch (ConnectException e) {
						// A failed pass is logged; the next pass tries again.
						LOG.log(Level.SEVERE, e.getLocalizedMessage(), e);
					}
				}
			}
		} catch (InterruptedException e) {
			// An interrupt ends the loop, so no further maintenance runs for this instance.
			LOG.log(Level.SEVERE, e.getLocalizedMessage(), e);
		}
	}

	private <T extends ConnectDatabaseObject> T getDatabaseObject(
			String datasourceId, String catalog, String schema, String name,
			EnumConnectObjectType objectType,
			EnumUrlObject urlObject, boolean withColumns,
			boolean withAttachments, boolean withColumnAttachments)
			throws ConnectException {
		if (datasourceId == null)
			return null;

		// Called from getTable and getView only for unlisted ids, where this call changes nothing.
		this.useDatasourceId(datasourceId, false);
		
		// Picks the first mapping whose catalog matches; an empty catalog matches the first
		// mapping returned.
		ConnectDatasourceMapping mapping = this.getDatasourceMapping(
				datasourceId, catalog);

		if (mapping == null || mapping.getModel() == null)
			return null;

		// Anything that is not VIEW is fetched as a table; the casts are unchecked and rely on the
		// caller's type matching objectType.
		if (EnumConnectObjectType.VIEW.equals(objectType))
			return (T) this.getView(mapping.getModel().getId(),
					urlObject, schema, name, withColumns,
					withAttachments, withColumnAttachments);
		else
			return (T) this.getTable(mapping.getModel().getId(),
					urlObject, schema, name, withColumns,
					withAttachments, withColumnAttachments);
	}

	/**
	 * Packs the lookup into the parameter object that the cache's getTable and getView take.
	 */
	private ConnectDatabaseObjectParameters getDatabaseObjectParameters(
			String datasourceId, String catalog, String schema, String name,
			EnumConnectObjectType objectType, boolean includeColumns,
			boolean includeAttachments, boolean includeColumnAttachments) {
		ConnectDatabaseObjectParameters result = new ConnectDatabaseObjectParameters();
		result.setDatasourceId(datasourceId);
		result.setCatalog(catalog);
		result.setSchema(schema);
		result.setName(name);
		result.setObjectType(objectType);

		result.setIncludeColumns(includeColumns);
		result.setIncludeAttachments(includeAttachments);
		result.setIncludeColumnAttachments(includeColumnAttachments);

		return result;
	}

	private Collection<ConnectTable> getTables(String modelId,
			EnumUrlObject urlObject) throws ConnectException {
		// All three include flags are true, so the full COLUMNS field is requested for every
		// table.
		String url = this.getDatabaseObjectsQuery(modelId,
				urlObject, EnumConnectObjectType.TABLE, true, true,
				true);
		LazyRequestIterator<ConnectTable> iterator = new LazyRequestIterator<>(client,
				tableConverter, url);

		Collection<ConnectTable> tables = new LinkedList<>();
		while (iterator.hasNext()) {
			tables.add(iterator.next());
		}

		return tables;
	}

	/**
	 * Fetches all tables of the model and filters locally: the first whose schema matches
	 * leniently and whose name equals the given one ignoring case wins, else null.
	 */
	private ConnectTable getTable(String modelId,
			EnumUrlObject urlObject, String schema, String name,
			boolean withColumns, boolean withAttachments,
			boolean withColumnAttachments) throws ConnectException {
		String url = this.getDatabaseObjectsQuery(modelId,
				urlObject, EnumConnectObjectType.TABLE,
				withColumns, withAttachments, withColumnAttachments);
		LazyRequestIterator<ConnectTable> iterator = new LazyRequestIterator<>(client,
				tableConverter, url);

		while (iterator.hasNext()) {
			ConnectTable table = iterator.next();

			if (this.match(schema, table.getSchema())
					&& ((table.getName() == null && name == null) || table
							.getName().equalsIgnoreCase(name)))
				return table;
		}

		return null;
	}

	private Collection<ConnectView> getViews(String modelId,
			EnumUrlObject urlObject) throws ConnectException {
		// Column attachments are false, so view columns are requested with the field list
		// getColumnFields builds for attachments.
		String url = this.getDatabaseObjectsQuery(modelId,
				urlObject, EnumConnectObjectType.VIEW, true, true,
				false);
		LazyRequestIterator<ConnectView> iterator = new LazyRequestIterator<>(client,
				viewConverter, url);

		Collection<ConnectView> views = new LinkedList<>();
		while (iterator.hasNext()) {
			views.add(iterator.next());
		}
		return views;
	}

	private ConnectView getView(String modelId,
			EnumUrlObject urlObject, String schema, String name,
			boolean withColumns, boolean withAttachments,
			boolean withColumnAttachments) throws ConnectException {
		// Always passes false for column attachments, so withColumns alone decides whether view
		// columns come back.
		String url = this.getDatabaseObjectsQuery(modelId,
				urlObject, EnumConnectObjectType.VIEW, withColumns,
				withAttachments, false);
		LazyRequestIterator<ConnectView> iterator = new LazyRequestIterator<>(client,
				viewConverter, url);

		while (iterator.hasNext()) {
			ConnectView view = iterator.next();

			if (this.match(schema, view.getSchema())
					&& ((view.getName() == null && name == null) || view
							.getName().equalsIgnoreCase(name)))
				return view;
		}

		return null;
	}

	private Collection<ConnectDatabaseObject> getDatabaseObjectNames(
			String modelId, EnumUrlObject urlObject)
			throws ConnectException {
		Collection<ConnectDatabaseObject> names = new LinkedList<>();

		// Requests only name and schema, keeping the listing small.
		Collection<Enum<?>> fields = new LinkedList<>();
		fields.add(EnumCommonField.NAME);
		fields.add(EnumDatabaseObjectField.SCHEMA);

		Map<EnumUrlTerm, Object> pathParameters = new HashMap<>();
		pathParameters.put(EnumUrlTerm.EMBEDDED_ID, modelId);
		pathParameters.put(EnumUrlTerm.FIELDS,
				UrlBuilder.getUrlFields(null, fields));

		// Any other urlObject is treated as a view listing.
		if (urlObject == EnumUrlObject.TABLES_BY_MODEL) {
			LazyRequestIterator<ConnectTable> iterator = new LazyRequestIterator<>(client,
					tableConverter, UrlBuilder.build(
							urlObject, pathParameters,
							client.getConnectURL()));
			while (iterator.hasNext()) {
				names.add(iterator.next());
			}
		} else {
			LazyRequestIterator<ConnectView> iterator = new LazyRequestIterator<>(client,
					viewConverter, UrlBuilder.build(
							urlObject, pathParameters,
							client.getConnectURL()));
			while (iterator.hasNext()) {
				names.add(iterator.next());
			}
		}

		return names;
	}

	private String getDatabaseObjectsQuery(String modelId,
			EnumUrlObject urlObject, EnumConnectObjectType objectType,
			boolean withColumns, boolean withAttachments,
			boolean withColumnAttachments) {
		Map<EnumUrlTerm, Object> pathParameters = new HashMap<>();
		// EMBEDDED_ID places the model id in the URL path for the by-model endpoints.
		pathParameters.put(EnumUrlTerm.EMBEDDED_ID, modelId);
		pathParameters.put(
				EnumUrlTerm.FIELDS,
				getDatabaseObjectFields(objectType, withColumns,
						withAttachments, withColumnAttachments));

		return UrlBuilder.build(urlObject, pathParameters,
				client.getConnectURL());
	}

	private String getModelsQuery() {
		Collection<Enum<?>> fields = new LinkedList<>();
		// All common fields, restricted to physical models through MODELTYPE.
		fields.addAll(Arrays.asList(EnumCommonField.values()));

		Map<EnumUrlTerm, Object> pathParameters = new HashMap<>();
		pathParameters.put(EnumUrlTerm.MODELTYPE,
				EnumModelType.PHYSICAL.getValue());
		pathParameters.put(EnumUrlTerm.FIELDS,
				UrlBuilder.getUrlFields(null, fields));

		return UrlBuilder.build(EnumUrlMethod.GET, EnumUrlObject.MODELS,
				pathParameters, client.getConnectURL());
	}

	private ConnectDatasourceMapping getDatasourceMapping(String datasourceId,
			String catalog) throws ConnectException {
		Collection<ConnectDatasourceMapping> mappings = this
				.getDatasourceMappings(datasourceId, false);

		// The datasource's first mapping with a matching catalog is returned, or null if none
		// matches.
		if (mappings != null)
			for (ConnectDatasourceMapping mapping : mappings) {
				if (this.match(catalog, mapping.getCatalog())) {
					return mapping;
				}
			}

		return null;
	}

	private Collection<ConnectDatasourceMapping> getDatasourceMappings(
			String datasourceId, boolean includeModelObjects)
			throws ConnectException {
		Collection<ConnectDatasourceMapping> mappings = new LinkedList<>();

		Map<EnumUrlTerm, Object> pathParameters = new HashMap<>();
		pathParameters.put(EnumUrlTerm.EMBEDDED_ID, datasourceId);
		pathParameters.put(EnumUrlTerm.FIELDS, getDatasourceMappingFields());

		String url = UrlBuilder.build(
				EnumUrlObject.DATASOURCEMAPPINGS_BY_DATASOURCE, pathParameters,
				client.getConnectURL());
		LazyRequestIterator<ConnectDatasourceMapping> iterator = new LazyRequestIterator<>(client,
				mappingConverter, url);

		while (iterator.hasNext()) {
			ConnectDatasourceMapping mapping = iterator.next();

			// Mappings without a model are dropped, so callers such as getMappings can call
			// getModel().getId() without a null check.
			if (mapping.getModel() == null)
				continue;

			// The cast to the implementation class is needed to attach the model's tables and
			// views.
			if (includeModelObjects) {
				ConnectModelImpl model = (ConnectModelImpl) mapping.getModel();

				model.setTables(this.getTables(model.getId(),
						EnumUrlObject.TABLES_BY_MODEL));
				model.setViews(this.getViews(model.getId(),
						EnumUrlObject.VIEWS_BY_MODEL));
			}

			mappings.add(mapping);
		}

		return mappings;
	}

	private ConnectDatasourceMapping getMapping(String datasourceId,
			String modelId, Integer rank, String catalog, String schema) {
		// Catalog and schema are wrapped in principals carrying only a name, which is the shape
		// the mapping converter serialises.
		ConnectDatasourceMappingImpl mapping = new ConnectDatasourceMappingImpl();
		mapping.setRank(rank);
		mapping.setDatasourceId(datasourceId);
		mapping.setModelId(modelId);

		ConnectPrincipalImpl catalogPrincipal = new ConnectPrincipalImpl();
		catalogPrincipal.setName(catalog);
		mapping.setCatalog(catalogPrincipal);

		ConnectPrincipalImpl schemaPrincipal = new ConnectPrincipalImpl();
		schemaPrincipal.setName(schema);
		mapping.setSchema(schemaPrincipal);

		return mapping;
	}

	/**
	 * Treats a missing side as a wildcard: ("", X) and (x, null principal) match, otherwise the
	 * names are compared as below.
	 */
	private boolean match(String value1, ConnectPrincipal value2) {
		if (StringUtils.isEmpty(value1) || value2 == null
				|| StringUtils.isEmpty(value2.getName()))
			return true;

		return this.match(value1, value2.getName());
	}

	/**
	 * Empty on either side matches; otherwise case-insensitive, so ("sales", "SALES") is true and
	 * ("sales", "HR") false.
	 */
	private boolean match(String value1, String value2) {
		if (StringUtils.isEmpty(value1) || StringUtils.isEmpty(value2))
			return true;

		return value1.equalsIgnoreCase(value2);
	}

	/**
	 * Static and built on first use, so every instance reuses one string once any has built it.
	 */
	private static String datasourceMappingFields;

	private String getDatasourceMappingFields() {
		// Unsynchronized lazy build; concurrent first calls would each build the same string.
		if (datasourceMappingFields == null) {
			StringBuffer result = new StringBuffer();

			Collection<Enum<?>> fields = new LinkedList<>();
			fields.add(EnumCommonField.ID);
			fields.add(EnumCommonField.LINK);
			fields.add(EnumCommonField.URL);
			fields.addAll(EnumDatasourceMappingField.getUrlFields());

			// Top-level ID, LINK, URL and mapping fields first, then the model's common fields as
			// a sub-selection, then DATASOURCE, all joined by commas.
			result.append(UrlBuilder.getUrlFields(null, fields)).append(",");

			Collection<Enum<?>> modelFields = new LinkedList<>();
			modelFields.addAll(Arrays.asList(EnumCommonField.values()));

			result.append(
					UrlBuilder.getUrlFields(EnumDatasourceMappingField.MODEL,
							modelFields)).append(",");

			Collection<Enum<?>> datasourceFields = new LinkedList<>();
			boolean includeDatasourceFields = false;
			if (includeDatasourceFields) {
				datasourceFields.add(EnumCommonField.ID);
				result.append(UrlBuilder.getUrlFields(
						EnumDatasourceMappingField.DATASOURCE, datasourceFields));

			} else
				result.append(EnumDatasourceMappingField.DATASOURCE);

			datasourceMappingFields = result.toString();
		}

		return datasourceMappingFields;
	}

	/**
	 * Base fields always include common fields, type, description, schema and alerts; tables also
	 * get entity name, and withAttachments adds attachments and security properties.
	 */
	private String getDatabaseObjectFields(EnumConnectObjectType objectType,
			boolean withColumns, boolean withAttachments,
			boolean withColumnAttachments) {
		Collection<Enum<?>> fields = new LinkedList<>();

		fields.addAll(Arrays.asList(EnumCommonField.values()));
		fields.add(EnumDatabaseObjectField.TYPE);
		fields.add(EnumModelObjectField.DESCRIPTION);
		fields.add(EnumDatabaseObjectField.SCHEMA);
		fields.add(EnumAlertField.ALERTS);

		if (EnumConnectObjectType.TABLE.equals(objectType)) {
			fields.add(EnumDatabaseObjectField.ENTITYNAME);
		}

		if (withAttachments) {
			fields.add(EnumModelObjectField.ATTACHMENTS);
			fields.add(EnumModelObjectField.SECURITYPROPERTIES);
		}

		// Both flags give the whole COLUMNS field; exactly one gives COLUMNS with a sub-list from
		// getColumnFields, keyed on withColumns; neither requests no columns.
		if (withColumns && withColumnAttachments)
			fields.add(EnumDatabaseObjectColumnField.COLUMNS);
		else if (withColumns || withColumnAttachments) {
			StringBuffer result = new StringBuffer(
					UrlBuilder.getUrlFields(null, fields));

			String columnFields = UrlBuilder.getUrlFields(
					EnumDatabaseObjectColumnField.COLUMNS,
					getColumnFields(objectType, withColumns));

			return result.append(",").append(columnFields).toString();
		}

		return UrlBuilder.getUrlFields(null, fields);
	}

	/**
	 * The flag receives withColumns: true asks for full column fields by type, false asks for
	 * column ids only.
	 */
	private Collection<Enum<?>> getColumnFields(EnumConnectObjectType objectType,
			boolean includeAttachments) {
		Collection<Enum<?>> fields = new LinkedList<>();

		if (includeAttachments) {
			// Views list ID, NAME and the view-column fields; tables list all common fields,
			// description and the column URL fields.
			if (EnumConnectObjectType.VIEW.equals(objectType)) {
				fields.add(EnumCommonField.ID);
				fields.add(EnumCommonField.NAME);
				fields.addAll(Arrays.asList(EnumViewColumnField.values()));
			} else {
				fields.addAll(Arrays.asList(EnumCommonField.values()));
				fields.add(EnumModelObjectField.DESCRIPTION);
				fields.addAll(EnumDatabaseObjectColumnField.getUrlFields());
			}
		} else
			fields.add(EnumCommonField.ID);

		return fields;
	}

}
