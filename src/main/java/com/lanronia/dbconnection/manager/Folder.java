package com.lanronia.dbconnection.manager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A folder of a server's settings, holding named child folders and named items.
 */
public class Folder {

    private final Map<String, Folder> folders = new LinkedHashMap<String, Folder>();
    private final Map<String, Object> items = new LinkedHashMap<String, Object>();

    /**
     * Returns the child folder with the given name, adding it when there is none.
     */
    public Folder addFolder(String name) {
        return folders.computeIfAbsent(name, key -> new Folder());
    }

    /**
     * Finds a folder below this one by a backslash-separated path of child names.
     *
     * @return the folder, or null when any part of the path is missing
     */
    public Folder getFolderByPath(String path) {
        Folder folder = this;
        for (String part : path.split("\\\\")) { //$NON-NLS-1$
            folder = folder.folders.get(part);
            if (folder == null) {
                return null;
            }
        }
        return folder;
    }

    /**
     * The items of this folder by name; the map itself, so changes are seen by this folder.
     */
    public Map<String, Object> getItemsMap() {
        return items;
    }
}
