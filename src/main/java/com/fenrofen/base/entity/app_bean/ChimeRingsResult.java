/*
 * Serializable list of ring tones, each a nested Ring holding a name and a uri string. The list is
 * null until setRings runs.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** Ring tones a chime offers. */
public class ChimeRingsResult implements Serializable {
    private List<Ring> rings;

    public List<Ring> getRings() {
        return rings;
    }

    public void setRings(List<Ring> rings) {
        this.rings = rings;
    }

    /**
     * Static nested, so it serializes on its own with no reference to an outer instance.
     */
    public static class Ring implements Serializable {
        private String name;
        private String uri;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
