/*
 * Supplies a fixed user name, password and login index to a JAAS LoginContext when its login
 * modules ask for credentials. The constructor stores the values and turns a null password into an
 * empty char array. handle then answers each name, password or matching text-input callback from
 * those stored values and ignores every other callback type. The logger is shared with
 * JaasAuthenticationFragment.
 */
package com.ibm.lwi.security.jaas;

import java.util.logging.Logger;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * CallbackHandler for use with LoginContext.
 */

public class JaasCallbackHandler implements CallbackHandler {

    public static final String _sccs_id = "@(#)21        1.3  src/lwi/security/com.ibm.lwi.security.authentication.jaas/src/com/ibm/lwi/security/jaas/JaasCallbackHandler.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:07:35";

    /**
     * @param user
     * @param pwd
     * @param jaasIndex
     */
    public JaasCallbackHandler(String user, String pwd, String jaasIndex) {

        // The trace message shows the user and index but masks a non-empty password with
        // asterisks, and shows a null or empty password as an empty field.
        logger.entering(CLASS_NAME, "JaasCallbackHandler("+user + (pwd == null || pwd.length() == 0 ? ",, " : ", *******, ") + jaasIndex); //$NON-NLS-1$  //$NON-NLS-2$

        userName = user;

        // Mapping null to an empty string keeps toCharArray from failing, so a PasswordCallback
        // receives an empty array rather than null.
        if (pwd == null) {

            pwd = STR_EMPTY;

        }

        this.password = pwd.toCharArray();

        this.loginIndex = jaasIndex;

        logger.exiting(CLASS_NAME, "JaasCallbackHandler"); //$NON-NLS-1$
        
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.security.auth.callback.CallbackHandler#handle(javax.security.auth.callback.Callback[])
     */
    @Override
    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {

        logger.entering(CLASS_NAME, "handle"); //$NON-NLS-1$

        // Read through the callbacks; unknown callback types are ignored

        for (int index = 0; index < callbacks.length; index++) {
            
            // Each callback is checked against the three supported types in turn; any other type
            // falls through every branch and is skipped, so no UnsupportedCallbackException is
            // raised for it.
            if (callbacks[index] instanceof NameCallback) {

                NameCallback nc = (NameCallback) callbacks[index];

                nc.setName(userName);

            }

            else if (callbacks[index] instanceof PasswordCallback) {

                ((PasswordCallback) callbacks[index]).setPassword(password);

            }

            else if (callbacks[index] instanceof TextInputCallback) {

                TextInputCallback tic = (TextInputCallback) callbacks[index];

                String key = tic.getPrompt();

                // The prompt is matched case-insensitively against "loginIndex", and a null prompt
                // is skipped. A match is answered with the stored index.
                if (key != null && key.equalsIgnoreCase(KEY_LOGIN_INDEX)) {

                    tic.setText(loginIndex);

                }
                
            }

        }

        logger.exiting(CLASS_NAME, "handle"); //$NON-NLS-1$

    }

    /**
     * @return the loginIndex
     */
    public String getLoginIndex() {

        return loginIndex;

    }

    private static final String STR_EMPTY = ""; //$NON-NLS-1$

    private static final String KEY_LOGIN_INDEX = "loginIndex";//$NON-NLS-1$

    private String userName = null;

    private char[] password = null;

    private String loginIndex = null;

    private static String CLASS_NAME = JaasCallbackHandler.class.getName();

    /**
     * Reuses the public logger of JaasAuthenticationFragment, so trace output from both classes
     * goes to the same package-level logger.
     */
    private static Logger logger = JaasAuthenticationFragment.logger; 

}
