package com.lanronia.dbconnection;

/**
 * Database server types of a connection definition, each with its numeric code.
 */
public enum EnumServerType {
    DB2(1),
    ORACLE(2),
    OS390(3),
    SQLSERVER(4),
    SYBASE(5),
    MYSQL(6),
    ODBC(7),
    JDBC(8),
    SQLSERVERAZURE(9),
    SYBASEIQ(10),
    INTERBASE(11),
    FIREBIRD(13);

    private final int value;

    private EnumServerType(int value) {
        this.value = value;
    }

    /**
     * The numeric code of this server type.
     */
    public int getValue() {
        return value;
    }

    /**
     * The numeric type code of this server type; the same as its value.
     */
    public int getType() {
        return value;
    }
}
