/*
 * A plain Serializable record, so lists of it can travel in Intent extras.
 */
package model;

import java.io.Serializable;

/** One status file: its name and absolute path. */
public class MediaItem implements Serializable {
    public String name;
    public String path;
}
