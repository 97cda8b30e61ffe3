package com.ibm.lwi.security.jaas;

import com.ibm.lwi.jaas.JAASConfigFileMerger;
import com.ibm.lwi.security.interfaces.IAuthenticationFragment;

import java.util.logging.Logger;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * An JaasAuthentication instance is used to verify if an userid and password
 * is valid with respect to a server realm. The JAAS login configuration entry
 * to use is read from the system property
 * com.ibm.lwi.security.jaas.jaasindex (JAASINDEX_KEY).
 */
public class JaasAuthenticationFragment implements IAuthenticationFragment {

    public static final String _sccs_id = "@(#)20        1.4  src/lwi/security/com.ibm.lwi.security.authentication.jaas/src/com/ibm/lwi/security/jaas/JaasAuthenticationFragment.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:07:34";

    private static final String JAASINDEX_KEY = "com.ibm.lwi.security.jaas.jaasindex";

    private static final String ERR_INVALID_USERNAME = "ALR0300W_JaasAuthenticationFragment_ERR_INVALID_USERNAME"; //$NON-NLS-1$

    private static final String ERR_INVALID_JAASINDEX_PROPERTY = "ALR0301E_JaasAuthenticationFragment_ERR_INVALID_JAASINDEX_PROPERTY"; //$NON-NLS-1$

    private static final String CLASS_NAME = JaasAuthenticationFragment.class
            .getName();

    public static Logger logger = Logger.getLogger(JaasAuthenticationFragment.class
            .getPackage().getName()); 

    public JaasAuthenticationFragment() {
        // Every construction installs the merged JAAS configuration, so the LoginContext built in
        // isValid looks its entry up in the merged set.
        setupJAASConfig();
    }


    /**
     * Validate the users password
     *
     *
     * @param userName
     * @param userPass
     * @return true if the JAAS login succeeded
     *
     * @throws LoginException
     *             Thrown if the username or password is not valid
     */
    public boolean isValid(String userName, String userPass)
            throws LoginException {

        String methodName = "isValid(" + userName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        logger.entering(CLASS_NAME, methodName);

        // A null or empty user name fails before any JAAS work is done.
        if (userName == null || userName.length() == 0) {
            LoginException exp = new LoginException(Msg.formatter.getString(ERR_INVALID_USERNAME));
            logger.throwing(CLASS_NAME, methodName, exp);
            throw exp;
        }

        // The property is read on every call, so a changed index applies to the next login without
        // a new instance.
        String jaasIndex = System.getProperty(JAASINDEX_KEY);

        // An unset or empty index is rejected here. The message is formatted with the index value,
        // which may be null.
        if (jaasIndex == null || jaasIndex.length() == 0) {
            LoginException exp = new LoginException(Msg.formatter.getString(ERR_INVALID_JAASINDEX_PROPERTY, jaasIndex));
            logger.throwing(CLASS_NAME, methodName, exp);
            throw exp;
        }
        JaasCallbackHandler cb = new JaasCallbackHandler(userName, userPass,
                jaasIndex);
        // The same index names the configuration entry and is handed to the callback handler.
        LoginContext loginContext = new LoginContext(jaasIndex, cb);

        try {

            // A failed login only surfaces as the rethrown LoginException, so this method never
            // returns false.
            loginContext.login();

        } catch (LoginException e) {

            logger.throwing(CLASS_NAME, methodName, e);

            throw e;

        }

        logger.exiting(CLASS_NAME, methodName + " .Returns true"); //$NON-NLS-1$

        return true;

    }

    /**
     * Overrides the base JAAS configuration with the merged configuration
     */
    private static void setupJAASConfig() {

        logger.entering(CLASS_NAME, "setupJAASConfig");

        JAASConfigFileMerger configMerger = new JAASConfigFileMerger();

        configMerger.overrideBaseConfiguration();

        logger.exiting(CLASS_NAME, "setupJAASConfig");

    }

}
