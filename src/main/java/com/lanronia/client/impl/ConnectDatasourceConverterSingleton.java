/*
 * Lazily creates one shared ConnDefJSONConverter using double-checked locking on a volatile field,
 * and blocks cloning.
 */
package com.lanronia.client.impl;

/**
 * Singleton class used to retrieve a reference to
 * the instance of ConnDefJSONConverter
 */
public final class ConnectDatasourceConverterSingleton {

    private static volatile ConnDefJSONConverter converter = null;

    private ConnectDatasourceConverterSingleton() {
    }

    public static ConnDefJSONConverter getConnectDatasourceConverter() {

        if (null == converter) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a converter.
            synchronized (ConnDefJSONConverter.class) {
                if (null == converter) {
                    try{
                    converter = new ConnDefJSONConverter ();
                    } catch (Exception e) {
                        String eMsg = "Exception While creating the ConnDefJSONConverter singleton... " + e.getLocalizedMessage();
                        System.out.println(eMsg);
                        System.out.flush();
                    }
                }
            }
        }
       
        return converter;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

}
