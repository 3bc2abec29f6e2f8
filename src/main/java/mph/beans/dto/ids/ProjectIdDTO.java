/*
 * Key of a project: its course key plus a title, so equal titles under different courses are
 * different projects. Deliverable and team keys nest this key.
 */
package mph.beans.dto.ids;

import java.util.Objects;

import mph.beans.dto.DataTransferObject;

public class ProjectIdDTO implements DataTransferObject {

	private static final long serialVersionUID = 1L;

	private final CourseIdDTO courseId;

	/**
	 * Compared exactly as given, so case and surrounding spaces count.
	 */
	private final String projectTitle;

	public ProjectIdDTO(CourseIdDTO theCourseId, String theProjectTitle) {
		this.courseId = theCourseId;
		this.projectTitle = theProjectTitle;
	}

	public CourseIdDTO getCourseId() {
		return courseId;
	}

	public String getProjectTitle() {
		return projectTitle;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ProjectIdDTO)) {
			return false;
		}
		ProjectIdDTO pk = (ProjectIdDTO) object;
		return Objects.equals(courseId, pk.getCourseId()) && Objects.equals(projectTitle, pk.getProjectTitle());
	}

	@Override
	public int hashCode() {
		return Objects.hash(courseId, projectTitle);
	}

	@Override
	public String toString() {
		// For example "Course[3] Project[Build]".
		return courseId + " Project[" + projectTitle + "]";
	}
}
