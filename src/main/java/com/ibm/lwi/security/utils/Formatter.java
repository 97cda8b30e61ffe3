package com.ibm.lwi.security.utils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads messages from a resource bundle and fills their {0} argument.
 */
public class Formatter {

    private final ResourceBundle resourceBundle;

    public Formatter(ResourceBundle resourceBundle) {

        this.resourceBundle = resourceBundle;

    }

    /**
     * @param key
     * @return the message stored under key
     */
    public String getString(String key) {

        return resourceBundle.getString(key);

    }

    /**
     * @param key
     * @param arg
     *            fills the message's {0}; a null argument shows as "null"
     * @return the formatted message stored under key
     */
    public String getString(String key, Object arg) {

        return MessageFormat.format(resourceBundle.getString(key), arg);

    }

}
