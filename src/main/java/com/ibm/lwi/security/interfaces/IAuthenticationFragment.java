package com.ibm.lwi.security.interfaces;

import javax.security.auth.login.LoginException;

/**
 * An authentication fragment checks a user id and password against a realm.
 */
public interface IAuthenticationFragment {

    /**
     * @param userName
     * @param userPass
     * @return true if the user id and password are valid
     *
     * @throws LoginException
     *             Thrown if the username or password is not valid
     */
    boolean isValid(String userName, String userPass) throws LoginException;

}
