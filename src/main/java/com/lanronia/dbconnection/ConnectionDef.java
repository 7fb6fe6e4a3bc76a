package com.lanronia.dbconnection;

/**
 * Holds the constants of connection definitions.
 */
public final class ConnectionDef {

    private ConnectionDef() {
    }

    /**
     * Oracle logon modes.
     */
    public enum EnumLogonMode {
        NORMAL("Normal"),
        SYSDBA("SYSDBA"),
        SYSOPER("SYSOPER");

        private final String name;

        private EnumLogonMode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * The logon mode with the given name.
         *
         * @throws IllegalArgumentException when no logon mode has that name
         */
        public static EnumLogonMode get(String name) {
            for (EnumLogonMode mode : values()) {
                if (mode.name.equals(name)) {
                    return mode;
                }
            }
            throw new IllegalArgumentException("Unknown logon mode: " + name);
        }
    }
}
