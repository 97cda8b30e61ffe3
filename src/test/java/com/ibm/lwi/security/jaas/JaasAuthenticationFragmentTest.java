/*
 * Tests isValid through the IAuthenticationFragment interface against the PropertiesLogin entry,
 * which the jaasindex property names and login.config supplies. The cases are a correct login, a
 * wrong password, an unknown user, an empty user name (ALR0300W) and an unset index (ALR0301E).
 * Each test rebuilds the fragment after setting both properties.
 */
package com.ibm.lwi.security.jaas;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.lwi.security.interfaces.IAuthenticationFragment;

import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JaasAuthenticationFragmentTest {

    private static final String JAASINDEX_KEY = "com.ibm.lwi.security.jaas.jaasindex";

    private static final String CONFIG_FILES_KEY = "com.ibm.lwi.jaas.configfiles";

    private IAuthenticationFragment fragment;

    @Before
    public void setUp() {
        System.setProperty(JAASINDEX_KEY, "PropertiesLogin");
        System.setProperty(CONFIG_FILES_KEY, "src/test/resources/login.config");
        // The fragment is built only after both properties are set, because construction reads the
        // listed configuration files.
        fragment = new JaasAuthenticationFragment();
    }

    @After
    public void tearDown() {
        System.clearProperty(JAASINDEX_KEY);
        System.clearProperty(CONFIG_FILES_KEY);
        Configuration.setConfiguration(null);
    }

    @Test
    public void theRightPasswordIsValid() throws LoginException {
        assertTrue(fragment.isValid("alice", "wonderland"));
    }

    @Test
    public void aWrongPasswordOrAnUnknownUserThrows() {
        assertThrows(LoginException.class, () -> fragment.isValid("alice", "wrong"));
        assertThrows(LoginException.class, () -> fragment.isValid("nobody", "wonderland"));
    }

    @Test
    public void anEmptyUserNameThrowsALR0300W() {
        LoginException e = assertThrows(LoginException.class, () -> fragment.isValid("", "wonderland"));
        assertTrue(e.getMessage(), e.getMessage().startsWith("ALR0300W:"));
    }

    @Test
    public void anUnsetIndexThrowsALR0301EShowingItsValue() {
        // The index is cleared after construction, so this passes only if isValid reads the
        // property on each call.
        System.clearProperty(JAASINDEX_KEY);
        LoginException e = assertThrows(LoginException.class, () -> fragment.isValid("alice", "wonderland"));
        // An unset index shows up in the message as the text null.
        assertTrue(e.getMessage(), e.getMessage().startsWith("ALR0301E:") && e.getMessage().contains("null"));
    }
}
