/*
 * Creates projects together with their deliverables and reads projects back by course, by id or
 * through a student's teams. createProject checks the professor, the inputs, the dates, course
 * ownership and every deliverable before it persists anything, then persists the project and each
 * deliverable in turn. Projects are keyed by a ProjectId made of a Course entity plus a title, so
 * DTO-based lookups first resolve the course through courseManager. entityUtility supplies server
 * time, userManager checks users, and deliverableManager lists deliverables; deliverableManager in
 * turn injects this bean.
 */
package com.lanlemex.mph.sessions.local;

import com.lanlemex.mph.entities.Course;
import com.lanlemex.mph.entities.Deliverable;
import com.lanlemex.mph.entities.Professor;
import com.lanlemex.mph.entities.Project;
import com.lanlemex.mph.entities.Student;
import com.lanlemex.mph.entities.Team;
import com.lanlemex.mph.entities.classids.ProjectId;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import mph.beans.dto.DeliverableDTO;
import mph.beans.dto.ProjectDTO;
import mph.beans.dto.ids.CourseIdDTO;
import mph.beans.dto.ids.ProfessorIdDTO;
import mph.beans.dto.ids.ProjectIdDTO;
import mph.beans.dto.ids.StudentIdDTO;
import mph.beans.exceptions.DateInconsistencyException;
import mph.beans.exceptions.DeliverableNameAlreadyExists;
import mph.beans.exceptions.ForbiddenOperationException;
import mph.beans.exceptions.InvalidArgumentException;
import mph.beans.exceptions.ProjectNameAlreadyExists;

import org.jboss.ejb3.annotation.IgnoreDependency;

import util.CalendarUtility;
import util.ObjectUtility;
import util.StringUtility;

/**
 * 
 * Session Bean implementation class ProjectManager
 */
@Stateless
public class ProjectManager implements ProjectManagerLocal {
	

	@PersistenceContext(unitName = "mph")
	private EntityManager em;
	@EJB @IgnoreDependency
	private CourseManagerLocal courseManager ;
	@EJB @IgnoreDependency
	private DeliverableManagerLocal deliverableManager ;
	@EJB @IgnoreDependency
	private UserManagerLocal userManager ;
	/**
	 * Source of the findOneEntity lookups and of the server timestamp used in every date check.
	 */
	@EJB 
	private EntityUtilityLocal entityUtility ;
	
	
	/**
	 * Every validation runs before the first persist, so a validation exception leaves no project
	 * or deliverable written by this call.
	 */
	@Override
	public ProjectIdDTO createProject(CourseIdDTO theCourseIdDTO,
			String theProjectTitle, Date theStartDate, Date theEndDate,
			String theDescription, Set<DeliverableDTO> theDeliverableDTOSet,
			ProfessorIdDTO theProfessorIdDTO)
			throws InvalidArgumentException, 
			ProjectNameAlreadyExists,DateInconsistencyException, DeliverableNameAlreadyExists, ForbiddenOperationException {

		System.out.println("Trying to create a new project entering the createProject method");
		
		//nullTests
		ObjectUtility.isNull(theProfessorIdDTO);
		// The professor must exist before any other argument is checked.
		userManager.checkUserExists(Professor.class, theProfessorIdDTO.getUsername());
		
		
		ObjectUtility.isNull(theCourseIdDTO);
		StringUtility.isNullOrEmpty(theProjectTitle,"Project Title");
		StringUtility.isNullOrEmpty(theDescription,"Description");
		ObjectUtility.isNull(theStartDate);
		ObjectUtility.isNull(theEndDate);
		// Logging only; the day counts do not affect validation.
		System.out.println("Days between "+CalendarUtility.daysBetween(entityUtility.getServerTimestamp(), theStartDate));
		System.out.println("Days between "+CalendarUtility.daysBetween(theStartDate, theEndDate));
		//Dates constraints
		if(CalendarUtility.beforeOrEqual(theStartDate, theEndDate))
			throw new DateInconsistencyException("The end date is preceding the start date (or is in the same day). Check the dates.");
		else if(CalendarUtility.after(theStartDate, entityUtility.getServerTimestamp())){
			// Each date check and its message fetch the server timestamp anew instead of reading
			// one stored value.
			throw new DateInconsistencyException("The start date ("+theStartDate.toString()+") is preceding the current date ("+
												 entityUtility.getServerTimestamp().toString()+"). Check the dates.");
		}
		
		//null ends
		
		/** Start by taking the reference to the course **/
		Course aCourse = courseManager.reconstructEntity(theCourseIdDTO);
		// reconstructEntity signals a missing course with null, which becomes an exception here.
		if (aCourse == null)
			throw new InvalidArgumentException("The course you inserted doesn't exists");
		System.out.println("The course where to register a new project has been verified.");
		
		
		Project newProject = null;
		
		// Loaded so that the equals check below can compare it with the course's owner.
		Professor aProfessor = userManager.<Professor>getEntity(Professor.class,
				theProfessorIdDTO.getUsername());
		/**
		 * The course selected exists then we can create a project, but it has to be adjacent to a valid course. 
		 * Note that within the same course you cannot insert twice a project with the same name.
		*/
		if(courseManager.existsEntity(aCourse.getUid())){
			
			// The key is course plus title, so the same title may exist in another course but not
			// twice in this one.
			if(existsEntity(new ProjectId(aCourse, theProjectTitle)))
				throw new ProjectNameAlreadyExists("There is already another project for this course with the same name.");
			else{
				// This runs before the ownership check, so a non-owner who sends an empty set gets
				// an InvalidArgumentException, not a ForbiddenOperationException.
				if (theDeliverableDTOSet.size() == 0)
					throw new InvalidArgumentException("A project must be at least one deliverable.");
				if (!aCourse.getProfessor().equals(aProfessor))
					throw new ForbiddenOperationException("The professor " + 
							aProfessor.getUsername() + " cannot create a project in " + 
								"the course "+aCourse.getName()+" owned by the professor " +
									aCourse.getProfessor().getUsername());
				
				
				// Built in memory only, so the deadline checks can read its dates; it is persisted
				// after the loop.
				newProject = new Project(aCourse,theProjectTitle,theStartDate,theEndDate,theDescription);
				// Holds the names seen so far; with two DTOs both named "D1", the second one
				// throws DeliverableNameAlreadyExists.
				Set<String> aDelName = new HashSet<String>();	
				for (DeliverableDTO aDel : theDeliverableDTOSet) {

					//VALIDATION
					StringUtility.isNullOrEmpty(aDel.getId().getDeliverableName(),"Deliverable Name");
					
					if(aDelName.contains(aDel.getId().getDeliverableName())){
						throw new DeliverableNameAlreadyExists("You are trying to add two or more deliverable with the same name ("+aDel.getId().getDeliverableName()+")");
					}else{
						aDelName.add(aDel.getId().getDeliverableName());
					}
					ObjectUtility.isNull(aDel.getDescription());
					ObjectUtility.isNull(aDel.getDeadline());
					ObjectUtility.isNull(aDel.getPenalty());
					// Zero is accepted; only a negative penalty such as -1 is rejected.
					if(aDel.getPenalty()<0)
						throw new InvalidArgumentException("The penalty of the deliverable "+aDel.getId().getDeliverableName()+"must be a non negative number!");
					
					System.out.println("Trying to create a new deliverable entering the addNewDeliverable method");
					
					// The three deadline checks compare against the project start, the project end
					// and the server time. Their messages state the intended rule: a deadline
					// after the start day, not after the end day and not before today.
					if(CalendarUtility.beforeOrEqual( newProject.getStartDate(), aDel.getDeadline()))
						throw new DateInconsistencyException(
								"The deliverable "+aDel.getId().getDeliverableName()+""
										+ "date ("+aDel.getDeadline().toString()+") is preceding" +
										" the project start date ("+newProject.getStartDate()+") or is in the same day. Check the dates.");
					if(CalendarUtility.after(newProject.getEndDate(), aDel.getDeadline()))
						throw new DateInconsistencyException(
								"The deliverable "+aDel.getId().getDeliverableName()+""
										+ "date ("+aDel.getDeadline().toString()+") is later the project end date"
											+" ("+newProject.getEndDate()+"). Check the dates.");
					if(CalendarUtility.beforeOrEqual(entityUtility.getServerTimestamp(), aDel.getDeadline()))
						throw new DateInconsistencyException(
								"The deliverable "+aDel.getId().getDeliverableName()+""
										+ "date ("+aDel.getDeadline().toString()+") is preceding" +
												" the current date ("+entityUtility.getServerTimestamp().toString()+")."
														+ " Check the dates.");
				}
			// The project is persisted before its deliverables because each Deliverable is built
			// around it.
			em.persist(newProject);	
			Deliverable newDeliverable = null;
			for (DeliverableDTO aDel : theDeliverableDTOSet){
				//Now we can create the deliverable.
				newDeliverable = new Deliverable(newProject, aDel.getId().getDeliverableName(), aDel.getDeadline(),aDel.getPenalty(),aDel.getDescription());
				newProject.addDeliverable(newDeliverable);
				em.persist(newDeliverable);
				// Flushing after each deliverable sends its insert at once, so a database error
				// surfaces at the deliverable that caused it.
				em.flush();
			}
				
			}
			
		}
		System.out.println("Project created. Now returning its reference.");
		// Returns the id of the newly persisted project, converted to its DTO.
		return newProject.getId().getDTO();
	}
	
	
	/**
	 * Checks if exists a project from its id.
	 * 
	 * @param theProjectId
	 */
	@Override
	public boolean existsEntity(ProjectId theProjectId) throws InvalidArgumentException{
		
		// Delegates to getEntity and maps a null result to false.
		System.out.println("Trying to figure out if exists the project with id: "+theProjectId);
		Project aProject = getEntity(theProjectId);
		if (aProject == null)
			{
			System.out.println("The project with id: "+theProjectId+" DOESN'T exists");
			return false;
			}
		System.out.println("The project with id: "+theProjectId+" exists");
		return true;
	}
	
	
	/**
	 * Gets a reference to the project entity for the specific theProjectId instance of {@link ProjectId}.
	 * 
	 * @param theProjectId
	 * @throws InvalidArgumentException
	 */
	@Override
	public Project getEntity(ProjectId theProjectId) throws InvalidArgumentException {
		
		ObjectUtility.isNull(theProjectId);
		System.out.println("Trying to get the project with id: "+theProjectId);
		// Returns null when no project has this course and title.
		Project aProject = entityUtility.findOneEntity(Project.class,
				theProjectId);
		System.out.println("Trying to get the project with id: "+theProjectId);
		return aProject;//null if not exists
	}


	
	@Override
	public Project reconstructEntity(ProjectIdDTO theProjectIdDTO)
			throws InvalidArgumentException {
		
		ObjectUtility.isNull(theProjectIdDTO);
		// Looks up the course by the id inside the course id DTO; the result forms part of the
		// ProjectId key.
		Course aCourse = courseManager.getEntity(theProjectIdDTO.getCourseId().getId());//For sure the course exists if it is contained in the course id
		Project aProject = entityUtility.findOneEntity(Project.class,
				new ProjectId(aCourse,theProjectIdDTO.getProjectTitle()));
		return aProject;
	}

	@Override
	public void checkProjectExists(ProjectId theProjectId)
			throws InvalidArgumentException {
		// Behaves the same as checkEntityExists below: both throw when existsEntity returns false.
		if(!existsEntity(theProjectId))throw new InvalidArgumentException("The project you've searched for ("+theProjectId+") doesn't exists");
		return ;
	}


	@Override
	public Set<ProjectIdDTO> getProjectIdDTOSet(CourseIdDTO theCourseIdDTO)
			throws InvalidArgumentException {
		
		ObjectUtility.isNull(theCourseIdDTO);
		// Resolves the course, then fetches all of its projects and converts each id to a DTO.
		Course aCourse = courseManager.reconstructEntity(theCourseIdDTO);
		Set<Project> theProjectSet = getProjectSet(aCourse);
		Set<ProjectIdDTO> theProjectIdDTOSet = new HashSet<ProjectIdDTO>();
		ProjectIdDTO aProjId = null; 
		for (Project aProject : theProjectSet) {
			aProjId = aProject.getId().getDTO();
			// A null id DTO aborts the call instead of returning a partial set.
			if(aProjId == null)throw new InvalidArgumentException("Internal error database.");
			theProjectIdDTOSet.add(aProjId);
		}
		return theProjectIdDTOSet;
	}


	@Override
	public ProjectDTO getProjectInfo(ProjectIdDTO theProjectIdDTO)
			throws InvalidArgumentException {
		
		ObjectUtility.isNull(theProjectIdDTO);
		System.out.println("Trying to get the project DTO for the project with id: "+theProjectIdDTO);
		Project aProject = reconstructEntity(theProjectIdDTO);
		if(aProject == null)throw new InvalidArgumentException("The project you've searched for ("+theProjectIdDTO+") doesn't exists");
		System.out.println("Creating some data structures for creating the project DTO");
		// Rebuilds the id DTO from the entity's own course uid and title instead of reusing the
		// caller's one.
		CourseIdDTO aCourseIdDTO = new CourseIdDTO(aProject.getId().getCourse().getUid());
		ProjectIdDTO aProjectIdDTO = new ProjectIdDTO(aCourseIdDTO,aProject.getId().getTitle());
		System.out.println("Ready to create the project DTO");
		// deliverableManager resolves the project again from this DTO to list its deliverable ids.
		ProjectDTO aProjectDTO = new ProjectDTO(aProjectIdDTO,deliverableManager.getDeliverableIdDTOSet(aProjectIdDTO),
												aProject.getStartDate(),aProject.getEndDate(),aProject.getDescription());
		System.out.println("Created the project DTO. Returning the project DTO");
		return aProjectDTO;
	}

	
	/**
	 * Gets the set of all projects given an hibernated course.
	 * 
	 * 
	 * @param theCourse
	 * @return All the project belonging to the course
	 * @throws InvalidArgumentException
	 */
	@Override
	public Set<Project> getProjectSet(Course theCourse) throws InvalidArgumentException {
		
		// Hibernate-style query without a SELECT clause, matching on the course uid nested in the
		// project's composite key; theCourse must be non-null.
		Query q = em.createQuery("FROM Project p WHERE p.id.course.uid = :n");
		q.setParameter("n",theCourse.getUid());
		Set<Project> theProjectSet = new HashSet<Project>();
		System.out.println("Getting the projectset for the courses selected");
		// An empty result gives an empty set.
		for (Object p : q.getResultList()) {
			theProjectSet.add((Project) p);
		}
		System.out.println("Project set cardinality: "+theProjectSet.size());
		return theProjectSet;
	}



	@Override
	public Set<Project> getEnrolledProjectSet(StudentIdDTO theStudentIdDTO)
			throws InvalidArgumentException {
		
		// The existence check comes first, so findOneEntity below is expected to find the student
		// by username.
		userManager.checkUserExists(Student.class, theStudentIdDTO.getUsername());
		System.out.println("Getting the projects of the student "+theStudentIdDTO.getUsername());
		Student aStudent = entityUtility.findOneEntity(Student.class, theStudentIdDTO.getUsername());
		// Projects come from each team's composite id; when two teams share a project, the HashSet
		// keeps it only once.
		Set<Team> aTeamSet= aStudent.getStudentTeams();
		Set<Project> aProjectSet = new HashSet<Project>();
		System.out.println("Total list of teams: "+aTeamSet.size());
		for (Team aTeam : aTeamSet) {
			aProjectSet.add(aTeam.getId().getProject());
		}
		System.out.println("Total list of projects: "+aProjectSet.size()+" joined by the student "+theStudentIdDTO.getUsername());
		return aProjectSet;
	}


	@Override
	public Set<ProjectIdDTO> getEnrolledProjectIdDTOSet(
			StudentIdDTO theStudentIdDTO) throws InvalidArgumentException {
		
		// getEnrolledProjectSet repeats this existence check before it builds the set.
		userManager.checkUserExists(Student.class, theStudentIdDTO.getUsername());
		Set<ProjectIdDTO> aProjectIdDTOSet = new HashSet<ProjectIdDTO>();
		
		for(Project aProject : getEnrolledProjectSet(theStudentIdDTO)){
			// Converts each enrolled project's id to its DTO.
			aProjectIdDTOSet.add(aProject.getId().getDTO());
		}
		System.out.println("Returning the project set ids");
		return aProjectIdDTOSet;
		
	}


	@Override
	public void checkEntityExists(ProjectId theEntityId) throws InvalidArgumentException {
		
		// Throws an InvalidArgumentException naming the id when existsEntity reports the project
		// missing.
		if(!existsEntity(theEntityId))throw new InvalidArgumentException("The project you've searched for ("+theEntityId+") doesn't exists");
		
	}

	
}
