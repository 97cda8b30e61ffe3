package com.ibm.lwi.security.jaas;

import com.ibm.lwi.security.interfaces.IAuthenticationFragment;

import javax.security.auth.login.LoginException;

/**
 * Does the part of the security framework that loads this fragment: checks
 * the user id and password given as arguments and prints the result.
 */
public class LoginExample {

    public static void main(String[] args) {

        IAuthenticationFragment fragment = new JaasAuthenticationFragment();

        try {

            System.out.println(fragment.isValid(args[0], args[1]));

        } catch (LoginException e) {

            System.out.println(e.getMessage());

        }

    }

}
