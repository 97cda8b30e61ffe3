/*
 * Loads the ExternalMessages resource bundle once, when the class initialises, and exposes it
 * through a shared Formatter that other classes use to turn message keys into text.
 */
package com.ibm.lwi.security.jaas;

import com.ibm.lwi.security.utils.Formatter;

import java.util.ResourceBundle;

public class Msg {

    public static final String _sccs_id = "@(#)22        1.3  src/lwi/security/com.ibm.lwi.security.authentication.jaas/src/com/ibm/lwi/security/jaas/Msg.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:07:36";

    public static Formatter formatter = null;

    static {
        ResourceBundle resourceBundle = ResourceBundle.getBundle("com.ibm.lwi.security.jaas.nls.ExternalMessages"); //$NON-NLS-1$
        formatter = new Formatter(resourceBundle);
    }
}
