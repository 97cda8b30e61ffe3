/*
 * Checks that JaasCallbackHandler answers name, password and LoginIndex text-input callbacks from
 * its constructor arguments. It also checks that other callbacks are left untouched and that a
 * null password becomes an empty character array.
 */
package com.ibm.lwi.security.jaas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.security.auth.callback.Callback;

import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.TextOutputCallback;

import org.junit.Test;

public class JaasCallbackHandlerTest {

    @Test
    public void answersNamePasswordAndLoginIndexAndLeavesOthersAlone() throws Exception {
        NameCallback name = new NameCallback("user");
        PasswordCallback password = new PasswordCallback("password", false);
        TextInputCallback index = new TextInputCallback("LoginIndex");
        // Its prompt is not LoginIndex, so its text must stay null. This shows that text-input
        // callbacks are matched by prompt.
        TextInputCallback other = new TextInputCallback("other");
        // An output callback is passed as well; if handle threw on it, the test would fail through
        // its throws clause.
        Callback message = new TextOutputCallback(TextOutputCallback.INFORMATION, "hello");
        new JaasCallbackHandler("alice", "wonderland", "PropertiesLogin").handle(new Callback[] { name, password, index, other, message });
        assertEquals("alice", name.getName());
        assertArrayEquals("wonderland".toCharArray(), password.getPassword());
        assertEquals("PropertiesLogin", index.getText());
        assertNull(other.getText());
    }

    @Test
    public void aNullPasswordIsAnsweredWithAnEmptyArray() throws Exception {
        PasswordCallback password = new PasswordCallback("password", false);
        new JaasCallbackHandler("alice", null, "PropertiesLogin").handle(new Callback[] { password });
        // A null password is answered with a zero-length array, so callers never receive a null
        // password.
        assertArrayEquals(new char[0], password.getPassword());
    }
}
