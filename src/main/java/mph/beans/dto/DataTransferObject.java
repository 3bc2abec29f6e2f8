package mph.beans.dto;

import java.io.Serializable;

/**
 * What an entity hands to a caller in place of itself: a plain value that can cross a remote call.
 */
public interface DataTransferObject extends Serializable {
}
