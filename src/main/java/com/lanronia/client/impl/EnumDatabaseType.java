package com.lanronia.client.impl;

import com.lanronia.dbconnection.EnumServerType;

/**
 * Enumeration for database types.
 */
public enum EnumDatabaseType {
    /**
     * Each EnumServerType appears at most once here, so the two lookups below invert each other
     * for listed types. For example, getDatabaseType(SQLSERVER) gives "SQL Server", and
     * getServerType("SQL Server") gives SQLSERVER back.
     */
    DB2LUW("DB2 LUW", EnumServerType.DB2), 
    DB2zOS("DB2 z/OS", EnumServerType.OS390), 
    FIREBIRD("Firebird", EnumServerType.FIREBIRD), 
    INTERBASE("InterBase", EnumServerType.INTERBASE), 
    JDBC("JDBC", EnumServerType.JDBC), 
    MYSQL("MySQL", EnumServerType.MYSQL), 
    ODBC("ODBC", EnumServerType.ODBC), 
    ORACLE("Oracle", EnumServerType.ORACLE), 
    SQLSERVERAZURE("SQL Azure", EnumServerType.SQLSERVERAZURE), 
    SQLSERVER("SQL Server", EnumServerType.SQLSERVER), 
    SYBASE("Sybase", EnumServerType.SYBASE), 
    SYBASEIQ("Sybase IQ", EnumServerType.SYBASEIQ);
    
    // database type String value
    private String databaseType;
    // database type EnumServerType value
    private EnumServerType serverType;
    
    /**
     * Construct an EnumDatabaseType.
     * 
     * @param connDefType - the connection definition type String value
     * @param teamProType - the EnumServerType value
     */
    private EnumDatabaseType(String connDefType, EnumServerType teamProType) {
        this.databaseType = connDefType;
        this.serverType = teamProType;
    }
    
    /**
     * Find the EnumServerType for the specified database
     * type.
     * 
     * @param databaseType - the database type String value
     * 
     * @return EnumServerType - the EnumServerType value for the 
     * specified database type, null if no EnumServerType value is found
     */
    public static EnumServerType getServerType(String databaseType) {
        EnumServerType serverType = null;
        // for each enum value
        if (databaseType != null) {
            // Matching uses String.equals, so it is exact and case-sensitive: "sql server" finds
            // nothing and yields null. A null argument skips the scan and also yields null.
            for (EnumDatabaseType e : EnumDatabaseType.values()) {
                // if the database type matches, set the server type
                if (e.databaseType.equals(databaseType)) {
                    serverType = e.serverType;
                    break;
                }
            }
        }
        return serverType;
    }
    
    /**
     * Find the database type String value for the specified 
     * EnumServerType value.
     * 
     * @param serverType - the EnumServerType value
     * 
     * @return String - the database type String value, 
     * null if no database type is found
     */
    public static String getDatabaseType(EnumServerType serverType) {
        for (EnumDatabaseType e : EnumDatabaseType.values()) {
            // A null serverType never equals a constant, so it falls through to null like any
            // server type not listed here. Callers rely on that null to detect unsupported types.
            if (e.serverType.equals(serverType)) {
                return e.databaseType;
            }
        }
        return null;
    }

}
