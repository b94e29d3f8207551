/*
 * Holds one version-info record (app name, description, version name and code, OS type, download
 * URL string and a required flag) inside a wrapper with a single field. Unlike the other classes
 * here, neither class implements Serializable.
 */
package com.uc56.core.API.courier.bean;

public class SystemUpdate {

    private Version_infoEntity version_info;

    public void setVersion_info(Version_infoEntity version_info) {
        this.version_info = version_info;
    }

    public Version_infoEntity getVersion_info() {
        return version_info;
    }

    /**
     * Version_infoEntity is a non-static inner class, so each instance needs an enclosing
     * SystemUpdate, created as update.new Version_infoEntity().
     */
    public class Version_infoEntity {

        private String app_name;
        private String description;
        private String version_name;
        private String os_type;
        /**
         * version_code is a String, so comparing versions needs a parse first: compared as
         * strings, "10" sorts before "9" because '1' comes before '9'.
         */
        private String version_code;
        private String download_url;
        /**
         * required is an int that is 0 when never set; this class gives no meaning to any
         * particular value.
         */
        private int required;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public void setOs_type(String os_type) {
            this.os_type = os_type;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getOs_type() {
            return os_type;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getDownload_url() {
            return download_url;
        }

        public int getRequired() {
            return required;
        }
    }
}
