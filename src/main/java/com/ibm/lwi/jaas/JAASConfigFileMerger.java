package com.ibm.lwi.jaas;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.URIParameter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * Merges the base JAAS configuration with the JAAS login configuration files
 * listed, comma-separated, in the system property com.ibm.lwi.jaas.configfiles
 * (CONFIG_FILES_KEY), and installs the result. For an entry name, the first
 * source that defines it answers: the base first, then the files in the listed
 * order.
 */
public class JAASConfigFileMerger {

    private static final String CONFIG_FILES_KEY = "com.ibm.lwi.jaas.configfiles"; //$NON-NLS-1$

    private static final String CLASS_NAME = JAASConfigFileMerger.class.getName();

    private static Logger logger = Logger.getLogger(JAASConfigFileMerger.class.getPackage().getName());

    /**
     * Installs the merged configuration with Configuration.setConfiguration.
     *
     * @throws SecurityException
     *             Thrown if a listed file cannot be read or parsed
     */
    public void overrideBaseConfiguration() {

        logger.entering(CLASS_NAME, "overrideBaseConfiguration"); //$NON-NLS-1$

        // A merged configuration installed by an earlier call is replaced, not wrapped: its base
        // stays the base.
        Configuration current = Configuration.getConfiguration();
        Configuration base = current instanceof MergedConfiguration ? ((MergedConfiguration) current).sources.get(0) : current;

        List<Configuration> sources = new ArrayList<Configuration>();
        sources.add(base);

        String configFiles = System.getProperty(CONFIG_FILES_KEY);
        if (configFiles != null) {
            for (String listed : configFiles.split(",")) { //$NON-NLS-1$
                String configFile = listed.trim();
                if (configFile.length() > 0) {
                    sources.add(readConfigFile(configFile));
                }
            }
        }

        Configuration.setConfiguration(new MergedConfiguration(sources));

        logger.exiting(CLASS_NAME, "overrideBaseConfiguration"); //$NON-NLS-1$

    }

    /**
     * Parses one JAAS login configuration file with the JDK's own parser.
     */
    private static Configuration readConfigFile(String configFile) {

        try {

            return Configuration.getInstance("JavaLoginConfig", new URIParameter(new File(configFile).toURI())); //$NON-NLS-1$

        } catch (NoSuchAlgorithmException e) {

            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new SecurityException("Cannot read the JAAS configuration file " + configFile + ": " + cause.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$

        }

    }

    /**
     * Answers each entry name from the first of its sources that defines it.
     */
    private static class MergedConfiguration extends Configuration {

        private final List<Configuration> sources;

        MergedConfiguration(List<Configuration> sources) {

            this.sources = sources;

        }

        @Override
        public AppConfigurationEntry[] getAppConfigurationEntry(String name) {

            for (Configuration source : sources) {
                AppConfigurationEntry[] entries = source.getAppConfigurationEntry(name);
                if (entries != null) {
                    return entries;
                }
            }
            return null;

        }

    }

}
