package com.lanronia.dbconnection;

/**
 * Database server types of a connection definition.
 */
public enum EnumServerType {
    DB2,
    ORACLE,
    OS390,
    SQLSERVER,
    SYBASE,
    MYSQL,
    ODBC,
    JDBC,
    SQLSERVERAZURE,
    SYBASEIQ,
    INTERBASE,
    FIREBIRD;
}
