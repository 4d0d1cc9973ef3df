/*
 * Process-wide singleton registry of named catalogs, each a ListMap keyed by item value. Data
 * catalogs are stored as given. A UI variant is a copy of a list plus one "invalid" placeholder
 * item, so a UI can show values missing from the data. UI lookups fall back to the data catalog
 * when no UI variant exists. reloadCatalogForUIFromDataCatalog refills the UI copy from the
 * current data catalog.
 */
package pt.opensoft.taxclient.gui;

import java.util.HashMap;
import java.util.Map;

import pt.opensoft.swing.model.catalogs.ICatalogItem;
import pt.opensoft.util.ListHashMap;
import pt.opensoft.util.ListMap;

public class CatalogManager {
    private static CatalogManager instance = null;
    private Map<String, ListMap> catalogMap = new HashMap<String, ListMap>();
    /**
     * Null until the first registerCatalogListForUI call; every reader checks for null before use.
     */
    private Map<String, ListMap> catalogMapForUI;
    private Map<String, ICatalogItem> catalogInvalidItem;

    private CatalogManager() {
    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static CatalogManager getInstance() {
        if (instance == null) {
            instance = new CatalogManager();
        }
        return instance;
    }

    public void registerCatalogListForUI(String catalogName, ListMap catalogModel, ICatalogItem invalidCatalogItem) {
        if (catalogInvalidItem == null) {
            catalogInvalidItem = new HashMap<>();
        }
        if (catalogMapForUI == null) {
            catalogMapForUI = new HashMap<>();
        }
        catalogInvalidItem.put(catalogName, invalidCatalogItem);
        
        // Works on a new copy, so later changes to catalogModel do not reach the UI list.
        ListMap uiInvalida = new ListHashMap<>();
        uiInvalida.addAll(catalogModel);
        uiInvalida.put(invalidCatalogItem.getValue(), invalidCatalogItem);
        
        catalogMapForUI.put(catalogName, uiInvalida);
    }
    
    public void registerCatalogListModel(String catalogName, ListMap catalogModel) {
        catalogMap.put(catalogName, catalogModel);
    }
    
    public ListMap getCatalog(String catalogName) {
        return catalogMap.get(catalogName);
    }
    
    public ListMap getCatalogForUI(String catalogName) {
        if (catalogMapForUI != null) {
            ListMap uiCatalog = catalogMapForUI.get(catalogName);
            if (uiCatalog != null) {
                return uiCatalog;    
            }    
        }
        
        return catalogMap.get(catalogName);
    }
    
    public ICatalogItem getCatalogInvalidItem(String catalogName) {
        if (catalogInvalidItem == null) {
            return null;
        }
        return catalogInvalidItem.get(catalogName);
    }
    
    /**
     * Searches the data catalog, not the UI copy. An unmatched value yields the registered invalid
     * item, or null if none. A data catalog must be registered under the name, or getCatalog
     * returns null and this call fails.
     */
    public ICatalogItem convertCatalogValueToCatalogItemForUI(String catalogName, Object valueToConvert) {
        ICatalogItem foundValue = (ICatalogItem) getCatalog(catalogName).get(valueToConvert);
        if (foundValue != null) {
            return foundValue;
        } else {
            return getCatalogInvalidItem(catalogName);
        }
        
    }

    public void reloadCatalogForUIFromDataCatalog(String catalogName) {
        if (catalogMapForUI == null) {
            return;
        }

        // The existing UI ListMap is refilled in place, so code holding a reference to it sees the
        // new contents.
        ListMap catalogForUI = catalogMapForUI.get(catalogName);
        if (catalogForUI == null) {
            return;
        }

        //Clear UI catalog items and add the original data, then the invalid item
        catalogForUI.clear();
        ListMap original = catalogMap.get(catalogName);
        if (original != null) {
            catalogForUI.addAll(original);
        }

        // Not null here: catalogMapForUI exists only after registerCatalogListForUI ran, which
        // also creates this map.
        ICatalogItem invalidItem = catalogInvalidItem.get(catalogName);
        if (invalidItem != null) {
            catalogForUI.put(invalidItem.getValue(), invalidItem);
        }
    }
}
