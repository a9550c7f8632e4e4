/*
 * Holds one string key and value and exposes them through HttpClient's NameValuePair, with the key
 * as the name. Instances order by key with String.compareTo, so sorting a list of them arranges
 * the parameters by name.
 */
package com.netease.util;

import org.apache.http.NameValuePair;

public class BasicNameValue implements Comparable , NameValuePair
{

    private String key;
    /**
     * value
     */
    private String value;
    
    /**
     * Casts its argument, so comparing with any other type throws ClassCastException; a null key
     * on either side throws NullPointerException.
     */
    @Override
    public int compareTo(Object object)
    {
        return compareToNameValue((BasicNameValue)object);
    }

    public BasicNameValue(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    public String getKey()
    {
        return key;
    }

    @Override
    public String getName()
    {
       return key;
    }
    @Override
    public String getValue()
    {
        return value;
    }

    public int compareToNameValue(BasicNameValue nameValue)
    {
        return this.key.compareTo( nameValue.key ) ;
    }

}
