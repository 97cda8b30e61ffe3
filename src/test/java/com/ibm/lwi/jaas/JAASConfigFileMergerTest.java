/*
 * Tests, through JaasAuthenticationFragment construction, that the installed merged JAAS
 * configuration answers each entry name from the base first and then from the listed files. They
 * also check that a second construction replaces the merged configuration instead of nesting it,
 * and that an unreadable listed file fails with a SecurityException naming that file. Each test
 * starts with login.config listed in the property and ends by clearing it.
 */
package com.ibm.lwi.jaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.lwi.security.jaas.JaasAuthenticationFragment;

import java.io.File;
import java.security.URIParameter;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JAASConfigFileMergerTest {

    private static final String CONFIG_FILES_KEY = "com.ibm.lwi.jaas.configfiles";

    @Before
    public void setUp() {
        System.setProperty(CONFIG_FILES_KEY, "src/test/resources/login.config");
    }

    @After
    public void tearDown() {
        System.clearProperty(CONFIG_FILES_KEY);
        // Setting null makes the next getConfiguration build a fresh default, so no merged
        // configuration carries over into the next test.
        Configuration.setConfiguration(null);
    }

    /** The users file that the installed configuration's entry names, or null without the entry. */
    private static Object usersFileOf(String name) {
        AppConfigurationEntry[] entries = Configuration.getConfiguration().getAppConfigurationEntry(name);
        // Only the first login module's options are read, which is enough for the single-module
        // entries these tests use.
        return entries == null ? null : entries[0].getOptions().get("org.apache.activemq.jaas.properties.user");
    }

    @Test
    public void theBaseAnswersFirstThenTheListedFiles() throws Exception {
        new JaasAuthenticationFragment();
        // With the JDK default as the base, PropertiesLogin is expected to resolve to the users
        // file from login.config.
        assertEquals("users.properties", usersFileOf("PropertiesLogin"));

        // Installing base.config first makes it the base for the next construction, so base.config
        // answers before login.config.
        Configuration.setConfiguration(Configuration.getInstance("JavaLoginConfig",
                new URIParameter(new File("src/test/resources/base.config").toURI())));
        new JaasAuthenticationFragment();
        assertEquals("base-users.properties", usersFileOf("BaseOnly"));
        // Both sources define PropertiesLogin, and the base's value is the one expected.
        assertEquals("base-users.properties", usersFileOf("PropertiesLogin"));
    }

    @Test
    public void aNewConstructionReplacesTheMergedConfigurationInsteadOfWrappingIt() {
        new JaasAuthenticationFragment();
        new JaasAuthenticationFragment();
        assertEquals("users.properties", usersFileOf("PropertiesLogin"));

        // With no files listed, the new merged configuration holds only the base. The lookup then
        // returns null only if the base was unwrapped and not the previous merged configuration.
        System.clearProperty(CONFIG_FILES_KEY);
        new JaasAuthenticationFragment();
        assertNull(usersFileOf("PropertiesLogin"));
    }

    @Test
    public void anUnreadableListedFileThrowsNamingIt() {
        System.setProperty(CONFIG_FILES_KEY, "src/test/resources/login.config,missing.config");
        SecurityException e = assertThrows(SecurityException.class, JaasAuthenticationFragment::new);
        // The first file parses, so the failure comes from the second, and the message must carry
        // that file's name.
        assertTrue(e.getMessage(), e.getMessage().contains("missing.config"));
    }
}
