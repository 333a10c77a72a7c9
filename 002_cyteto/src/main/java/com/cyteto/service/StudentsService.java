package com.cyteto.service;

import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.repositories.ClassRepository;
import com.cyteto.database.repositories.RoomRepository;
import com.cyteto.database.repositories.ScheduleactionsRepository;
import com.cyteto.database.repositories.StudentRepository;
import com.cyteto.database.repositories.SubjectRepository;
import com.cyteto.database.validators.ClassesEntityValidator;
import com.cyteto.database.validators.StudentsEntityValidator;
import com.cyteto.database.validators.SubjectsEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Student operations for the web layer. Failures come back as response bodies instead of
 * exceptions. A missing record gives 422, a rule clash gives 409, and any status a validator
 * returns is passed through unchanged.
 */
@Service
public class StudentsService {

    @Resource
    private final StudentRepository studentRepository;
    @Resource
    private final ClassRepository classRepository;
    @Resource
    private final SubjectRepository subjectRepository;
    @Resource
    private final ScheduleactionsRepository scheduleactionsRepository;
    @Resource
    private final RoomRepository roomRepository;

    public StudentsService(StudentRepository studentRepository, ClassRepository classRepository, SubjectRepository subjectRepository, ScheduleactionsRepository scheduleactionsRepository, RoomRepository roomRepository) {
        this.studentRepository = studentRepository;
        this.classRepository = classRepository;
        this.subjectRepository = subjectRepository;
        this.scheduleactionsRepository = scheduleactionsRepository;
        this.roomRepository = roomRepository;
    }

    /**
     * Method used to get all students
     *
     * @return List of {@link StudentsEntity}
     */
    public List<StudentsEntity> getAllStudents() {
        return studentRepository.findAll();
    }

    /**
     * Method used to get student by id
     *
     * @param id student id
     * @return {@link StudentsEntity}
     */
    public ResponseEntity getStudentById(Integer id) {
        // findById gives an empty Optional for an unknown id. It is turned into null so that one
        // branch can answer 422.
        StudentsEntity student = studentRepository.findById(id).orElse(null);
        if (student == null)
            return ResponseEntity.unprocessableEntity().body("Student with id " + id + " does not exist.");
        else
            return ResponseEntity.ok().body(student);
    }

    /**
     * Method used to get students {@link StudentsEntity} by first and last name
     *
     * @param firstName student first name
     * @param lastName  student last name
     * @return List of {@link StudentsEntity}
     */
    public ResponseEntity getStudentByName(String firstName, String lastName) {
        List<StudentsEntity> students = studentRepository.findByFirstNameAndLastName(firstName, lastName);
        // An empty match list is 422 here. The class and subject lookups below answer 200 with a
        // text body instead.
        if (students.isEmpty())
            return ResponseEntity.unprocessableEntity().body("Student " + firstName + " " + lastName + " does not exist.");
        else
            return ResponseEntity.ok().body(students);
    }

    /**
     * Method used to get students {@link StudentsEntity} attached to the class exists
     *
     * @param id class id
     * @return List of {@link StudentsEntity}
     */
    public ResponseEntity getStudentsByClassId(Integer id) {
        // This probe holds only the id. It is both the input to the existence check and the
        // argument of the student query.
        ClassesEntity classesEntity = new ClassesEntity();
        classesEntity.setIdClasses(id);

        ResponseEntity response = ClassesEntityValidator.validateExist(classesEntity, classRepository);
        // A non-OK validator response is returned as it is, so its status and message reach the
        // caller.
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<StudentsEntity> students = studentRepository.findByClassesEntity(classesEntity);
        // No students is still a 200, but the body is a String instead of a list. Clients must
        // accept either shape.
        if (students.isEmpty())
            return ResponseEntity.ok().body("Class with id " + id + " has no students.");
        else
            return ResponseEntity.ok().body(students);
    }

    /**
     * Method used to get students {@link StudentsEntity} attached to the class exists
     *
     * @param name class name
     * @return List of {@link StudentsEntity}
     */
    public ResponseEntity getStudentsByClassName(String name) {
        // This probe holds only the class name. How a name is matched is left to validateExist and
        // the repository query.
        ClassesEntity classesEntity = new ClassesEntity();
        classesEntity.setClassName(name);

        ResponseEntity response = ClassesEntityValidator.validateExist(classesEntity, classRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<StudentsEntity> students = studentRepository.findByClassesEntity(classesEntity);
        if (students.isEmpty())
            return ResponseEntity.ok().body("Class with name " + name + " has no students.");
        else
            return ResponseEntity.ok().body(students);
    }

    /**
     * Method used to get students {@link StudentsEntity} attached to the subject exists
     *
     * @param id subject id
     * @return List of {@link StudentsEntity}
     */
    public ResponseEntity getStudentsBySubjectId(Integer id) {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setIdSubjects(id);

        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<StudentsEntity> students = studentRepository.findBySubjects(subject);
        if (students.isEmpty())
            return ResponseEntity.ok().body("Subject with id " + id + " has no students.");
        else
            return ResponseEntity.ok().body(students);
    }

    /**
     * Method used to get students {@link StudentsEntity} attached to the subject exists
     *
     * @param name subject name
     * @return List of {@link StudentsEntity}
     */
    public ResponseEntity getStudentsBySubjectName(String name) {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setSubjectName(name);

        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        List<StudentsEntity> students = studentRepository.findBySubjects(subject);
        if (students.isEmpty())
            return ResponseEntity.ok().body("Subject with name " + name + " has no students.");
        else
            return ResponseEntity.ok().body(students);
    }

    /**
     * Method used to create new student {@link StudentsEntity}
     *
     * @param student Student JSON object
     * @return Response entity message with status
     */
    public ResponseEntity createStudent(StudentsEntity student) {
        // Field validation runs first, so a malformed body is reported before a missing or unknown
        // class.
        ResponseEntity response = StudentsEntityValidator.validatePost(student);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        ClassesEntity classesEntity = student.getClassesEntity();
        // A class is required on create. Without one the answer is 422 and nothing is saved.
        if (classesEntity == null)
            return ResponseEntity.unprocessableEntity().body("\"classesEntity\" object missing");
        else {
            response = ClassesEntityValidator.validateExist(classesEntity, classRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            student.setClassesEntity(classesEntity);
        }

        return ResponseEntity.ok().body(studentRepository.save(student));
    }

    /**
     * Method used to update student {@link StudentsEntity}
     *
     * @param id      student id
     * @param student {@link StudentsEntity}
     * @return Response entity message with status
     */
    public ResponseEntity updateStudent(Integer id, StudentsEntity student) {
        // Changes go onto the stored entity s, not onto the incoming object, and s is what gets
        // saved.
        StudentsEntity s = studentRepository.findById(id).orElse(null);
        if (s == null)
            return ResponseEntity.unprocessableEntity().body("Student with id " + id + " does not exist.");

        // validatePut receives both the stored and the incoming student. Only its status decides
        // whether the update goes on.
        ResponseEntity response = StudentsEntityValidator.validatePut(s, student);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // Update class
        if (student.getClassesEntity() != null) {
            // A null class in the request keeps the current one. A class that is given must exist
            // before it replaces the stored one.
            ClassesEntity classesEntity = student.getClassesEntity();
            response = ClassesEntityValidator.validateExist(classesEntity, classRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            s.setClassesEntity(classesEntity);
        }

        return ResponseEntity.ok().body(studentRepository.save(s));
    }

    /**
     * Method used to add subject for a student
     *
     * @param id      student id
     * @param subject Subject JSON object
     * @return Response entity message with status
     */
    public ResponseEntity addSubject(Integer id, SubjectsEntity subject) {
        // The checks run in this order: the student exists, the subject exists, the subject
        // belongs to the student's class, the subject is not yet attached, then room capacity.
        // Every rejection returns before save. Both contains checks depend on how SubjectsEntity
        // defines equality.
        StudentsEntity s = studentRepository.findById(id).orElse(null);
        if (s == null)
            return ResponseEntity.unprocessableEntity().body("Student with id " + id + " does not exist.");

        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // These are loaded before the class and duplicate checks but are used only by the capacity
        // loop. An empty list skips that loop.
        List<ScheduleactionsEntity> scheduleactions = scheduleactionsRepository.findBySubject(subject);

        // Check if this class has this subject attached
        if (!s.getClassesEntity().getSubjects().contains(subject))
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This subject is not attached to class of this student!");

        // Check if this subject is attached to this student
        if (s.getSubjects().contains(subject))
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This subject is already attached to this student!");

        // Add subject
        s.addSubject(subject);

        // If there is schedule actions, check capacity of the room in action
        if (!scheduleactions.isEmpty())
            for (ScheduleactionsEntity scheduleaction : scheduleactions)
                if (roomRepository.findByScheduleactions(scheduleaction).getCapacity() <= studentRepository.findBySubjects(subject).size())
                    return ResponseEntity.status(HttpStatus.CONFLICT).body("Schedule action with id " + scheduleaction.getIdScheduleactions() + " has full capacity!");

        // This line is reached only when every schedule action of the subject has room. A room
        // counts as full when its capacity is at most the number of students the repository lists
        // for the subject. For example, capacity 30 with 30 students listed is rejected, and
        // capacity 30 with 29 listed passes.
        return ResponseEntity.ok().body(studentRepository.save(s));
    }

    /**
     * Method used to remove subject for a student
     *
     * @param id      student id
     * @param subject Subject JSON object
     * @return Response entity message with status
     */
    public ResponseEntity removeSubject(Integer id, SubjectsEntity subject) {
        // Removing a subject the student does not have gives 409, not a silent success. Removal
        // has no class or capacity check.
        StudentsEntity s = studentRepository.findById(id).orElse(null);
        if (s == null)
            return ResponseEntity.unprocessableEntity().body("Student with id " + id + " does not exist.");

        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // Check if this subject is attached to this student
        if (!s.getSubjects().contains(subject))
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This subject is already removed from this student!");

        // Remove subject
        s.removeSubject(subject);

        return ResponseEntity.ok().body(studentRepository.save(s));
    }

    /**
     * Method used to delete student {@link StudentsEntity}
     *
     * @param id student id
     * @return Response entity message with status
     */
    public ResponseEntity deleteStudent(Integer id) {
        StudentsEntity student = studentRepository.findById(id).orElse(null);
        if (student == null)
            return ResponseEntity.unprocessableEntity().body("Student with id " + id + " does not exist.");

        // The name in the reply comes from the entity that was loaded before deletion.
        studentRepository.delete(student);
        return ResponseEntity.ok().body("Student " + student.getFirstName() + " " + student.getLastName() + " deleted.");
    }

}
