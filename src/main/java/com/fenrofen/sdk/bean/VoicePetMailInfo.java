/*
 * Holds a list of voice mail entries, each with an id, name, URL, a canNotDelete string and a
 * signed URL, all plain strings behind getters and setters. The outer list is stored and returned
 * by reference and stays null until set.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class VoicePetMailInfo implements Serializable {
    private List<VoiceMailsDTO> voiceMails;

    public List<VoiceMailsDTO> getVoiceMails() {
        return voiceMails;
    }

    public void setVoiceMails(List<VoiceMailsDTO> voiceMails) {
        this.voiceMails = voiceMails;
    }

    /**
     * Static nested class, so entries can be created and serialized without an outer
     * VoicePetMailInfo instance.
     */
    public static class VoiceMailsDTO implements Serializable {
        private String id;
        private String name;
        /**
         * url and signedUrl are separate fields; nothing here keeps them in step.
         */
        private String url;
        /** "1" for a built-in sound the user may not delete. */
        private String canNotDelete;
        /** Signed download address of the sound file. */
        private String signedUrl;

        /**
         * Returns the raw string, so a check has to compare text, e.g.
         * "1".equals(getCanNotDelete()), which is false when the field is null.
         */
        public String getCanNotDelete() {
            return canNotDelete;
        }

        public void setCanNotDelete(String canNotDelete) {
            this.canNotDelete = canNotDelete;
        }

        public String getSignedUrl() {
            return signedUrl;
        }

        public void setSignedUrl(String signedUrl) {
            this.signedUrl = signedUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
