/*
 * Stands in for the TeamServer REST server, which can't be had here: a small HTTP server for the
 * tests and for trying the client by hand. It keeps its state in memory: the sessions, and the
 * datasources, saved searches, credentials, groups and datasource mappings that clients create;
 * the users, persons, models (tables, views, columns, attachments, alerts) and session values
 * come from a JSON data file given at start (stubs/teamserver-data.json).
 */
package com.lanronia.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StandInTeamServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String DATASOURCES = "datasources";
    private static final String CREDENTIALS = "credentials";
    private static final String GROUPS = "groups";
    private static final String MAPPINGS = "datasourcemappings";
    /** The kinds of objects that clients create, each with the field that holds its lists. */
    private static final Map<String, String> LIST_FIELDS = Map.of(DATASOURCES, "datasources",
            "savedsearches", "savedSearches", CREDENTIALS, "loginCredentials", GROUPS, "groups",
            MAPPINGS, "datasourceMappings");
    /** Filter conditions: display value, then the short token that stands for it here. */
    private static final String[] CONDITIONS = {"Is", "eq", "Is Not", "ne", "Like", "like",
        "Not Like", "notLike", "Is Null", "empty", "Is Not Null", "notEmpty", "Less Than", "lt",
        "Less Than or Equal", "lte", "Greater Than", "gt", "Greater Than or Equal", "gte"};
    private static final String NO_GROUP = "-1";

    private final HttpServer server;
    private final String connectURL;
    private final JsonNode data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Map<String, ObjectNode>> store = new HashMap<>();
    private final Map<String, Set<String>> followers = new HashMap<>();
    private final Map<String, Set<String>> credentialsByDatasource = new HashMap<>();
    private final Map<String, Set<String>> membersByGroup = new HashMap<>();
    private int lastId;

    private StandInTeamServer(int port, Path dataFile) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        connectURL = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        data = MAPPER.readTree(dataFile.toFile());
        addLinks(data.path("models"), "models");
        LIST_FIELDS.keySet().forEach(kind -> store.put(kind, new LinkedHashMap<>()));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 and the port (0: any free one) with the data file's content. */
    public static StandInTeamServer start(int port, Path dataFile) {
        try {
            return new StandInTeamServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getConnectURL() {
        return connectURL;
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the port and the data file. */
    public static void main(String[] args) throws InterruptedException {
        StandInTeamServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Stand-in TeamServer server listening at " + server.getConnectURL());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonNode reply;
        try {
            synchronized (this) {
                reply = dispatch(exchange);
            }
        } catch (Failure e) {
            status = e.status;
            reply = MAPPER.createObjectNode().put("message", e.getMessage());
        } catch (IOException | RuntimeException e) {
            status = 400;
            reply = MAPPER.createObjectNode().put("message", String.valueOf(e.getMessage()));
        }
        byte[] bytes = (reply == null) ? new byte[0] : MAPPER.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders((reply == null) ? 204 : status, (reply == null) ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonNode dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = Arrays.stream(exchange.getRequestURI().getRawPath().split("/"))
                .filter(s -> !s.isEmpty()).map(StandInTeamServer::decode).toArray(String[]::new);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : (rawQuery == null) ? new String[0] : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                query.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        JsonNode body = (bytes.length == 0) ? MAPPER.createObjectNode() : MAPPER.readTree(bytes);
        if (method.equals("POST") && Arrays.equals(path, new String[] {"session"})) {
            return login(body);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = (auth != null && auth.startsWith("Bearer ")) ? auth.substring(7) : null;
        String user = sessions.get(token);
        if (user == null) {
            throw new Failure(401, "Not logged in");
        }
        if (Arrays.equals(path, new String[] {"session"}) && method.equals("DELETE")) {
            sessions.remove(token);
            return null;
        }
        return route(method, path, query, body, user);
    }

    private JsonNode login(JsonNode body) {
        String name = text(body, "username");
        String password = text(data.path("users"), Objects.toString(name, ""));
        if (password == null || !password.equals(text(body, "password"))) {
            throw new Failure(401, "Wrong user name or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, name);
        return MAPPER.createObjectNode().put("token", token).put("user", name);
    }

    /** Paths are kind[/id[/part[/id]]]; the call names them with "id" in place of each id. */
    private JsonNode route(String method, String[] path, Map<String, String> query, JsonNode body,
            String user) {
        String kind = path.length > 0 ? path[0] : "";
        String id = path.length > 1 ? path[1] : null;
        String call = method + " " + kind + (path.length > 1 ? " id" : "")
                + (path.length > 2 ? " " + path[2] : "") + (path.length > 3 ? " id" : "");
        if (call.equals("POST datasources id") && id.equals("search")) {
            return search(body, user);
        }
        switch (call) {
        case "GET session":
            ObjectNode values = MAPPER.createObjectNode().put("user", user);
            data.path("session").properties().forEach(e -> values.put(e.getKey(), e.getValue()
                    .asText().replace("{user}", user).replace("{connectURL}", connectURL)));
            return values;
        case "GET persons":
            return wrap("person", data.path("persons"));
        case "GET models":
            ArrayNode models = MAPPER.createArrayNode();
            for (JsonNode model : data.path("models")) {
                String type = query.get("modelType");
                if (type == null || type.equalsIgnoreCase(text(model, "modelType"))) {
                    models.add(((ObjectNode) model).deepCopy().remove(List.of("tables", "views")));
                }
            }
            return wrap("models", select(models, query.get("fields")));
        case "GET models id tables":
        case "GET models id views":
            JsonNode objects = model(id).path(path[2]);
            return wrap(path[2], select(objects.isArray() ? objects : MAPPER.createArrayNode(),
                    query.get("fields")));
        case "GET datasources id credentials":
            find(DATASOURCES, id);
            return wrap("loginCredentials", MAPPER.createArrayNode().addAll(related(
                    credentialsByDatasource, id).stream().map(c -> view(CREDENTIALS, find(CREDENTIALS, c),
                    user)).collect(Collectors.toList())));
        case "POST datasources id credentials id":
            find(DATASOURCES, id);
            ObjectNode credential = find(CREDENTIALS, path[3]);
            related(credentialsByDatasource, id).add(path[3]);
            return view(CREDENTIALS, credential, user);
        case "POST credentials id passwordlocker":
            return find(CREDENTIALS, id).deepCopy();
        case "GET datasources id datasourcemappings":
            find(DATASOURCES, id);
            return wrap("datasourceMappings", select(MAPPER.createArrayNode().addAll(
                    store.get(MAPPINGS).values().stream()
                    .filter(m -> id.equals(text(m.path("datasource"), "id")))
                    .sorted(Comparator.comparingInt(m -> m.path("rank").asInt(Integer.MAX_VALUE)))
                    .map(m -> view(MAPPINGS, m, user)).collect(Collectors.toList())),
                    query.get("fields")));
        case "GET groups id members":
            Set<String> grouped = new HashSet<>();
            membersByGroup.values().forEach(grouped::addAll);
            if (!id.equals(NO_GROUP)) {
                find(GROUPS, id);
            }
            Set<String> members = id.equals(NO_GROUP) ? null : related(membersByGroup, id);
            ArrayNode datasources = MAPPER.createArrayNode();
            for (ObjectNode datasource : store.get(DATASOURCES).values()) {
                String datasourceId = text(datasource, "id");
                if ((members == null) ? !grouped.contains(datasourceId) : members.contains(datasourceId)) {
                    datasources.add(view(DATASOURCES, datasource, user).put("type", "Data Source"));
                }
            }
            return wrap("members", datasources);
        case "POST groups id members id":
        case "DELETE groups id members id":
            ObjectNode group = find(GROUPS, id);
            find(DATASOURCES, path[3]);
            if (method.equals("POST")) {
                related(membersByGroup, id).add(path[3]);
            } else {
                related(membersByGroup, id).remove(path[3]);
            }
            return view(GROUPS, group, user);
        default:
            break;
        }
        Map<String, ObjectNode> stored = store.get(kind);
        if (stored != null && path.length == 1 && method.equals("GET")) {
            return list(kind, query, user);
        } else if (stored != null && path.length == 1 && method.equals("POST")) {
            String newId = String.valueOf(++lastId);
            ObjectNode object = MAPPER.createObjectNode().put("id", newId)
                    .put("url", connectURL + "/" + kind + "/" + newId)
                    .put("link", connectURL + "/ui/" + kind + "?id=" + newId);
            merge(kind, object, body, user);
            if (kind.equals(MAPPINGS) && !(object.has("datasource") && object.has("model"))) {
                throw new Failure(404, "A datasource mapping needs a datasource and a model");
            }
            stored.put(newId, object);
            return view(kind, object, user);
        } else if (stored != null && path.length == 2) {
            ObjectNode object = find(kind, id);
            if (method.equals("GET")) {
                return view(kind, object, user);
            } else if (method.equals("PUT")) {
                merge(kind, object, body, user);
                return view(kind, object, user);
            } else if (method.equals("DELETE")) {
                // Ids are unique across kinds, so the id leaves every relation it may be in.
                stored.remove(id);
                followers.remove(id);
                credentialsByDatasource.remove(id);
                membersByGroup.remove(id);
                credentialsByDatasource.values().forEach(ids -> ids.remove(id));
                membersByGroup.values().forEach(ids -> ids.remove(id));
                store.get(MAPPINGS).values().removeIf(m -> id.equals(text(m.path("datasource"), "id")));
                return null;
            }
        }
        throw new Failure(404, "Nothing at " + method + " /" + String.join("/", path));
    }

    /** All objects of the kind, those whose name matches the search pattern, or a parent's groups. */
    private JsonNode list(String kind, Map<String, String> query, String user) {
        String search = query.get("search");
        String parentId = query.get("parentId");
        ArrayNode items = MAPPER.createArrayNode();
        for (ObjectNode object : store.get(kind).values()) {
            String parent = Objects.toString(text(object, "parentId"), "");
            if ((search == null || glob(search, Objects.toString(text(object, "name"), ""), "\\*"))
                    && (parentId == null || parentId.equals(parent.isEmpty() ? NO_GROUP : parent))) {
                items.add(view(kind, object, user));
            }
        }
        return wrap(LIST_FIELDS.get(kind), items);
    }

    /** Sets the fields sent on the stored object, but its id, url, link and per-user flags. */
    private void merge(String kind, ObjectNode object, JsonNode body, String user) {
        if (!body.isObject()) {
            throw new Failure(400, "A JSON object is expected");
        }
        for (Map.Entry<String, JsonNode> field : body.properties()) {
            String name = field.getKey();
            JsonNode value = field.getValue();
            boolean reference = kind.equals(MAPPINGS) && !name.equals("rank");
            if (Set.of("id", "url", "link").contains(name) || (reference && value.isNull())) {
                continue;
            } else if (kind.equals(DATASOURCES) && name.equals("isFollowing")) {
                Set<String> following = related(followers, object.get("id").asText());
                if (value.asBoolean()) {
                    following.add(user);
                } else {
                    following.remove(user);
                }
            } else if (reference && (name.equals("datasource") || name.equals("model"))) {
                String referenced = text(value, "id");
                if (name.equals("datasource")) {
                    find(DATASOURCES, referenced);
                } else {
                    model(referenced);
                }
                object.set(name, MAPPER.createObjectNode().put("id", referenced));
            } else if (reference) {
                // A catalog or owner is known by its name, which serves as its id too.
                String principal = text(value, "name");
                object.set(name, MAPPER.createObjectNode().put("id", principal).put("name", principal));
            } else {
                object.set(name, value);
            }
        }
    }

    /** The stored object as the user sees it. */
    private ObjectNode view(String kind, ObjectNode object, String user) {
        ObjectNode view = object.deepCopy();
        if (kind.equals(DATASOURCES)) {
            view.put("isFollowing", related(followers, text(object, "id")).contains(user));
        } else if (kind.equals(CREDENTIALS)) {
            view.remove("password");
        } else if (kind.equals(MAPPINGS)) {
            view.set("datasource", view(DATASOURCES, find(DATASOURCES, text(object.path("datasource"), "id")), user));
            view.set("model", select(model(text(object.path("model"), "id")), "id,name,link,url"));
        }
        return view;
    }

    /** The datasources for which all filters hold, each with its first related credential. */
    private JsonNode search(JsonNode body, String user) {
        ArrayNode items = MAPPER.createArrayNode();
        for (ObjectNode datasource : store.get(DATASOURCES).values()) {
            boolean matches = true;
            for (JsonNode filter : body.path("filters")) {
                matches &= matches(datasource, filter);
            }
            if (matches) {
                ObjectNode item = items.addObject();
                item.set("datasource", view(DATASOURCES, datasource, user));
                Iterator<String> credentials = related(credentialsByDatasource, text(datasource, "id")).iterator();
                if (credentials.hasNext()) {
                    item.set("identityObject", select(store.get(CREDENTIALS).get(credentials.next()),
                            "username,password,role,trusted,trustedHost"));
                }
            }
        }
        return wrap("datasources", items);
    }

    private boolean matches(ObjectNode datasource, JsonNode filter) {
        String condition = text(filter, "condition");
        String wanted = Objects.toString(text(filter, "value"), "");
        String operator = null;
        for (int i = 0; i < CONDITIONS.length; i += 2) {
            if (CONDITIONS[i].equalsIgnoreCase(condition) || CONDITIONS[i + 1].equalsIgnoreCase(condition)) {
                operator = CONDITIONS[i + 1];
            }
        }
        if (operator == null) {
            throw new Failure(400, "Unknown filter condition: " + condition);
        }
        JsonNode value = datasource.path(Objects.toString(text(filter, "property"), ""));
        List<String> values = new ArrayList<>();
        if (value.isArray()) {
            value.forEach(element -> values.add(element.asText()));
        } else if (!value.isMissingNode() && !value.isNull()) {
            values.add(value.asText());
        }
        boolean empty = values.stream().allMatch(String::isEmpty);
        String op = operator;
        switch (op) {
        case "empty":
            return empty;
        case "notEmpty":
            return !empty;
        case "ne":
            return values.stream().noneMatch(v -> v.equalsIgnoreCase(wanted));
        case "notLike":
            return values.stream().noneMatch(v -> glob(wanted, v, "[*%]"));
        default:
            return values.stream().anyMatch(v -> holds(op, v, wanted));
        }
    }

    private static boolean holds(String operator, String value, String wanted) {
        if (operator.equals("eq")) {
            return value.equalsIgnoreCase(wanted);
        } else if (operator.equals("like")) {
            return glob(wanted, value, "[*%]");
        }
        int order;
        try {
            order = Double.compare(Double.parseDouble(value), Double.parseDouble(wanted));
        } catch (NumberFormatException e) {
            order = value.compareToIgnoreCase(wanted);
        }
        switch (operator) {
        case "lt":
            return order < 0;
        case "lte":
            return order <= 0;
        case "gt":
            return order > 0;
        default:
            return order >= 0;
        }
    }

    /** Whether the whole value matches the pattern, ignoring case; wildcards match any run. */
    private static boolean glob(String pattern, String value, String wildcards) {
        String regex = Arrays.stream(pattern.split(wildcards, -1)).map(Pattern::quote)
                .collect(Collectors.joining(".*"));
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL)
                .matcher(value).matches();
    }

    /**
     * Keeps the selected fields of an object, or of each element of an array: "a,b(c,d)" keeps a
     * whole and b with only c and d inside. Without a selection, the node is kept whole.
     */
    private static JsonNode select(JsonNode node, String fields) {
        if (fields == null || fields.isEmpty() || !node.isContainerNode()) {
            return node;
        } else if (node.isArray()) {
            ArrayNode elements = MAPPER.createArrayNode();
            node.forEach(element -> elements.add(select(element, fields)));
            return elements;
        }
        ObjectNode selected = MAPPER.createObjectNode();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= fields.length(); i++) {
            char c = (i < fields.length()) ? fields.charAt(i) : ',';
            depth += (c == '(') ? 1 : (c == ')') ? -1 : 0;
            if (c == ',' && depth == 0) {
                String field = fields.substring(start, i).trim();
                int open = field.indexOf('(');
                String name = (open < 0) ? field : field.substring(0, open).trim();
                JsonNode value = node.get(name);
                if (value != null) {
                    selected.set(name, (open < 0) ? value
                            : select(value, field.substring(open + 1, field.lastIndexOf(')'))));
                }
                start = i + 1;
            }
        }
        return selected;
    }

    private ObjectNode find(String kind, String id) {
        ObjectNode object = (id == null) ? null : store.get(kind).get(id);
        if (object == null) {
            throw new Failure(404, "No " + kind + " with id " + id);
        }
        return object;
    }

    private ObjectNode model(String id) {
        for (JsonNode model : data.path("models")) {
            if (Objects.equals(id, text(model, "id"))) {
                return (ObjectNode) model;
            }
        }
        throw new Failure(404, "No model with id " + id);
    }

    /** Gives the models and the objects in them that have an id a url and a link. */
    private void addLinks(JsonNode objects, String kind) {
        for (JsonNode node : objects) {
            ObjectNode object = (ObjectNode) node;
            String id = text(object, "id");
            if (id != null && !object.has("url")) {
                object.put("url", connectURL + "/" + kind + "/" + id)
                        .put("link", connectURL + "/ui/" + kind + "?id=" + id);
            }
            if (kind.equals("tables") || kind.equals("views")) {
                object.put("type", kind.equals("tables") ? "Table" : "View");
            }
            for (String part : List.of("tables", "views", "columns", "attachments", "securityProperties")) {
                addLinks(object.path(part), part);
            }
        }
    }

    private static Set<String> related(Map<String, Set<String>> relation, String id) {
        return relation.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private static ObjectNode wrap(String field, JsonNode items) {
        ObjectNode node = MAPPER.createObjectNode();
        node.set(field, items);
        return node;
    }

    private static String text(JsonNode node, String field) {
        JsonNode value = node.get(field);
        return (value == null || value.isNull()) ? null : value.asText();
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** A request that fails with an HTTP status and a message. */
    private static class Failure extends RuntimeException {
        private final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
