package com.cyteto.service;

import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;
import com.cyteto.database.repositories.ClassRepository;
import com.cyteto.database.repositories.ScheduleactionsRepository;
import com.cyteto.database.repositories.StudentRepository;
import com.cyteto.database.repositories.SubjectRepository;
import com.cyteto.database.repositories.SubjectlistRepository;
import com.cyteto.database.repositories.TeacherRepository;
import com.cyteto.database.validators.ClassesEntityValidator;
import com.cyteto.database.validators.ScheduleactionsEntityValidator;
import com.cyteto.database.validators.StudentsEntityValidator;
import com.cyteto.database.validators.SubjectlistEntityValidator;
import com.cyteto.database.validators.SubjectsEntityValidator;
import com.cyteto.database.validators.TeachersEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Subject operations for the web layer. Lookups answer 422 both for an unknown reference and for
 * an empty result. Writes check every referenced record before saving, and validator failures are
 * passed through unchanged.
 */
@Service
public class SubjectService {

    @Resource
    private final SubjectRepository subjectRepository;
    @Resource
    private final SubjectlistRepository subjectlistRepository;
    @Resource
    private final TeacherRepository teacherRepository;
    @Resource
    private final ClassRepository classRepository;
    @Resource
    private final ScheduleactionsRepository scheduleactionsRepository;
    @Resource
    private final StudentRepository studentRepository;

    public SubjectService(SubjectRepository subjectRepository, SubjectlistRepository subjectlistRepository, TeacherRepository teacherRepository, ClassRepository classRepository, ScheduleactionsRepository scheduleactionsRepository, StudentRepository studentRepository) {
        this.subjectRepository = subjectRepository;
        this.subjectlistRepository = subjectlistRepository;
        this.teacherRepository = teacherRepository;
        this.classRepository = classRepository;
        this.scheduleactionsRepository = scheduleactionsRepository;
        this.studentRepository = studentRepository;
    }

    /**
     * Method used to get all subjects {@link SubjectsEntity}
     *
     * @return List of {@link SubjectsEntity}
     */
    public List<SubjectsEntity> getAllSubjects() {
        return subjectRepository.findAll();
    }

    /**
     * Method used to get subject {@link SubjectsEntity} by id
     *
     * @param id subject id
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectById(Integer id) {
        // An unknown id becomes null and is answered with 422.
        SubjectsEntity subject = subjectRepository.findById(id).orElse(null);
        if (subject == null)
            return ResponseEntity.unprocessableEntity().body("Subject with id " + id + " does not exist.");
        else
            return ResponseEntity.ok().body(subject);
    }

    /**
     * Method used to get subjects {@link SubjectsEntity} by subject name
     *
     * @param name subject name
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectByName(String name) {
        List<SubjectsEntity> subjects = subjectRepository.findBySubjectName(name);
        // Unlike StudentsService, an empty result here is 422 rather than a 200 with a text body.
        if (subjects.size() == 0)
            return ResponseEntity.unprocessableEntity().body("Subject with name " + name + " does not exist.");
        else
            return ResponseEntity.ok().body(subjects);
    }

    /**
     * Method used to get the subject specialization {@link SubjectsEntity} by subject specialization
     *
     * @param id subject specialization id
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectBySubjectlistId(Integer id) {
        // This probe has only the id set. It is used for the existence check and as the query
        // argument.
        SubjectlistEntity subjectlist = new SubjectlistEntity();
        subjectlist.setIdSubjectlist(id);

        ResponseEntity response = SubjectlistEntityValidator.validateExist(subjectlist, subjectlistRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<SubjectsEntity> subjects = subjectRepository.findBySubjectlist(subjectlist);
        if (subjects.size() == 0)
            return ResponseEntity.unprocessableEntity().body("Subject list with id " + id + " has no specialized subjects.");
        else
            return ResponseEntity.ok().body(subjects);
    }

    /**
     * Method used to get the subject specialization {@link SubjectsEntity} by subject specialization name
     *
     * @param name subject specialization name
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectBySubjectlistName(String name) {
        // This probe has only the subject-list name set. How the name is matched is left to
        // validateExist and the repository query.
        SubjectlistEntity subjectlist = new SubjectlistEntity();
        subjectlist.setSubjectName(name);

        ResponseEntity response = SubjectlistEntityValidator.validateExist(subjectlist, subjectlistRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<SubjectsEntity> subjects = subjectRepository.findBySubjectlist(subjectlist);
        if (subjects.size() == 0)
            return ResponseEntity.unprocessableEntity().body("Subject list with name " + name + " has no specialized subjects.");
        else
            return ResponseEntity.ok().body(subjects);
    }

    /**
     * Method used to get the subject {@link SubjectsEntity} by teacher
     *
     * @param id teacher id
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectByTeacherId(Integer id) {
        TeachersEntity teacher = new TeachersEntity();
        teacher.setIdTeachers(id);

        ResponseEntity response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<SubjectsEntity> subjects = subjectRepository.findByTeacher(teacher);
        if (subjects.size() == 0)
            return ResponseEntity.unprocessableEntity().body("Teacher with id " + id + " has no attached subjects.");
        else
            return ResponseEntity.ok().body(subjects);
    }

    /**
     * Method used to get the subject {@link SubjectsEntity} by teacher name
     *
     * @param firstName teacher first name
     * @param lastName  teacher last name
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectByTeacherName(String firstName, String lastName) {
        // Both names go into the probe, so the existence check and the query work on the full name
        // pair.
        TeachersEntity teacher = new TeachersEntity();
        teacher.setFirstName(firstName);
        teacher.setLastName(lastName);

        ResponseEntity response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<SubjectsEntity> subjects = subjectRepository.findByTeacher(teacher);
        if (subjects.size() == 0)
            return ResponseEntity.unprocessableEntity().body("Teacher " + firstName + " " + lastName + " has no attached subjects.");
        else
            return ResponseEntity.ok().body(subjects);
    }

    /**
     * Method used to get the subject {@link SubjectsEntity} by class
     *
     * @param id class id
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectByClassId(Integer id) {
        ClassesEntity classesEntity = new ClassesEntity();
        classesEntity.setIdClasses(id);

        ResponseEntity response = ClassesEntityValidator.validateExist(classesEntity, classRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<SubjectsEntity> subjects = subjectRepository.findByClasses(classesEntity);
        if (subjects.size() == 0)
            return ResponseEntity.unprocessableEntity().body("Class with id " + id + " has no attached subjects.");
        else
            return ResponseEntity.ok().body(subjects);
    }

    /**
     * Method used to get the subject {@link SubjectsEntity} by class name
     *
     * @param name class name
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectByClassName(String name) {
        ClassesEntity classesEntity = new ClassesEntity();
        classesEntity.setClassName(name);

        ResponseEntity response = ClassesEntityValidator.validateExist(classesEntity, classRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<SubjectsEntity> subjects = subjectRepository.findByClasses(classesEntity);
        if (subjects.size() == 0)
            return ResponseEntity.unprocessableEntity().body("Class with name " + name + " has no attached subjects.");
        else
            return ResponseEntity.ok().body(subjects);
    }

    /**
     * Method used to get the subject {@link SubjectsEntity} by schedule action
     *
     * @param id schedule action id
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectByScheduleactionId(Integer id) {
        ScheduleactionsEntity scheduleaction = new ScheduleactionsEntity();
        scheduleaction.setIdScheduleactions(id);

        ResponseEntity response = ScheduleactionsEntityValidator.validateExist(scheduleaction, scheduleactionsRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // A schedule action maps to a single subject, so there is no emptiness check. The body is
        // whatever the lookup returns, with status 200.
        SubjectsEntity subject = subjectRepository.findByScheduleactions(scheduleaction);

        return ResponseEntity.ok().body(subject);
    }

    /**
     * Method used to get the subject {@link SubjectsEntity} by student
     *
     * @param id student id
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectByStudentId(Integer id) {
        StudentsEntity student = new StudentsEntity();
        student.setIdStudents(id);

        ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<SubjectsEntity> subjects = subjectRepository.findByStudents(student);
        if (subjects.size() == 0)
            return ResponseEntity.unprocessableEntity().body("Student with id " + id + " has no attached subjects.");
        else
            return ResponseEntity.ok().body(subjects);
    }

    /**
     * Method used to get the subject {@link SubjectsEntity} by student name
     *
     * @param firstName student first name
     * @param lastName  student last name
     * @return {@link SubjectsEntity}
     */
    public ResponseEntity getSubjectByStudentName(String firstName, String lastName) {
        StudentsEntity student = new StudentsEntity();
        student.setFirstName(firstName);
        student.setLastName(lastName);

        ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<SubjectsEntity> subjects = subjectRepository.findByStudents(student);
        if (subjects.size() == 0)
            return ResponseEntity.unprocessableEntity().body("Student " + firstName + " " + lastName + " has no attached subjects.");
        else
            return ResponseEntity.ok().body(subjects);
    }

    /**
     * Method used to create new subject {@link SubjectsEntity}
     *
     * @param subject subject JSON object
     * @return Response entity message with status
     */
    public ResponseEntity createSubject(SubjectsEntity subject) {
        // The checks run in this order: field validation, subject list, teacher, then the teaching
        // rule. A missing reference gives 400 here, while an unknown one gives the validator's
        // status. Nothing is saved unless every check passes.
        ResponseEntity response = SubjectsEntityValidator.validatePost(subject);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // Subject list
        if (subject.getSubjectlist() == null)
            return ResponseEntity.badRequest().body("\"subjectlist\" object missing");
        else {
            SubjectlistEntity subjectlist = subject.getSubjectlist();
            response = SubjectlistEntityValidator.validateExist(subjectlist, subjectlistRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            subject.setSubjectlist(subjectlist);
        }

        // Teacher
        if (subject.getTeacher() == null)
            return ResponseEntity.badRequest().body("\"teacher\" object missing");
        else {
            TeachersEntity teacher = subject.getTeacher();
            response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            subject.setTeacher(teacher);
        }

        // canTeachSubject needs both the teacher and the subject list, so it runs only after both
        // have been found. A mismatch gives 409.
        if (!TeachersEntityValidator.canTeachSubject(subject.getTeacher(), subject.getSubjectlist()))
            return ResponseEntity.status(HttpStatus.CONFLICT).body(subject.getTeacher().getFirstName() + " " + subject.getTeacher().getLastName() + " cannot teach " + subject.getSubjectlist().getSubjectName());

        return ResponseEntity.ok().body(subjectRepository.save(subject));
    }

    /**
     * Method used to update subject {@link SubjectsEntity}
     *
     * @param id      subject id
     * @param subject {@link SubjectsEntity}
     * @return Response entity message with status
     */
    public ResponseEntity updateSubject(Integer id, SubjectsEntity subject) {
        // Edits go onto the stored subject s. Fields left null in the request keep their stored
        // values.
        SubjectsEntity s = subjectRepository.findById(id).orElse(null);
        if (s == null)
            return ResponseEntity.unprocessableEntity().body("Subject with id " + id + " does not exist.");

        SubjectsEntityValidator.validatePut(s, subject);

        // Update subject list
        if (subject.getSubjectlist() != null) {
            // A subject list that is given must exist before it replaces the stored one.
            SubjectlistEntity subjectlist = subject.getSubjectlist();
            ResponseEntity response = SubjectlistEntityValidator.validateExist(subjectlist, subjectlistRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            s.setSubjectlist(subjectlist);
        }

        // Update teacher
        if (subject.getTeacher() != null) {
            TeachersEntity teacher = subject.getTeacher();
            // A teacher that is given must exist before it replaces the stored one.
            ResponseEntity response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            s.setTeacher(teacher);
        }

        // The teaching rule is checked on the merged state. Changing only the teacher is still
        // tested against the stored subject list, and the reverse also holds.
        if (!TeachersEntityValidator.canTeachSubject(s.getTeacher(), s.getSubjectlist()))
            return ResponseEntity.status(HttpStatus.CONFLICT).body(s.getTeacher().getFirstName() + " " + s.getTeacher().getLastName() + " cannot teach " + s.getSubjectlist().getSubjectName());

        // This line is reached only after every reference check and the teaching rule have passed.
        SubjectsEntity updated = subjectRepository.save(s);

        return ResponseEntity.ok().body(updated);
    }

    /**
     * Method used to delete subject {@link SubjectsEntity}
     *
     * @param id subject id
     * @return Response entity message with status
     */
    public ResponseEntity deleteSubject(Integer id) {
        SubjectsEntity subject = subjectRepository.findById(id).orElse(null);
        if (subject == null)
            return ResponseEntity.unprocessableEntity().body("Subject with id " + id + " does not exist.");

        //check if subject is attached to schedule actions
        if (scheduleactionsRepository.findBySubject(subject).size() > 0)
            return ResponseEntity.status(HttpStatus.CONFLICT).body("Subject with id " + id + " has schedule actions!");

        // This line is reached only when no schedule action refers to the subject.
        subjectRepository.delete(subject);
        // The name in the reply comes from the entity that was loaded before deletion.
        return ResponseEntity.ok().body("Subject " + subject.getSubjectName() + " deleted");
    }

}
