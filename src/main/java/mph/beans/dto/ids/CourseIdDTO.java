/*
 * Key of a course as a boxed Long; equality and hash follow that number alone, null included.
 */
package mph.beans.dto.ids;

import java.util.Objects;

import mph.beans.dto.DataTransferObject;

public class CourseIdDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final Long id;

	public CourseIdDTO(Long theId) {
		this.id = theId;
	}

	public Long getId() {
		return id;
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof CourseIdDTO && Objects.equals(id, ((CourseIdDTO) object).getId());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}

	@Override
	public String toString() {
		// An id of 5 gives "Course[5]", and a null id gives "Course[null]".
		return "Course[" + id + "]";
	}
}
