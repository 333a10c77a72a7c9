package com.cyteto.service;

import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;
import com.cyteto.database.repositories.ClassRepository;
import com.cyteto.database.repositories.RoomRepository;
import com.cyteto.database.repositories.StudentRepository;
import com.cyteto.database.repositories.SubjectRepository;
import com.cyteto.database.repositories.TeacherRepository;
import com.cyteto.database.validators.ClassesEntityValidator;
import com.cyteto.database.validators.RoomsEntityValidator;
import com.cyteto.database.validators.StudentsEntityValidator;
import com.cyteto.database.validators.SubjectsEntityValidator;
import com.cyteto.database.validators.TeachersEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Service for classes. A room can be the classroom of at most one class, and a teacher can be the
 * class teacher of at most one class. Breaking either rule answers 409.
 */
@Service
public class ClassesService {

    @Resource
    private final ClassRepository classRepository;
    @Resource
    private final StudentRepository studentRepository;
    @Resource
    private final TeacherRepository teacherRepository;
    @Resource
    private final RoomRepository roomRepository;
    @Resource
    private final SubjectRepository subjectRepository;

    public ClassesService(ClassRepository classRepository, StudentRepository studentRepository, TeacherRepository teacherRepository, RoomRepository roomRepository, SubjectRepository subjectRepository) {
        this.classRepository = classRepository;
        this.studentRepository = studentRepository;
        this.teacherRepository = teacherRepository;
        this.roomRepository = roomRepository;
        this.subjectRepository = subjectRepository;
    }

    /**
     * Method used to get all classes
     *
     * @return List of {@link ClassesEntity}
     */
    public List<ClassesEntity> getAllClasses() {
        return classRepository.findAll();
    }

    /**
     * Method used to get class by id
     *
     * @param id class id
     * @return {@link ClassesEntity}
     */
    public ResponseEntity getClassById(Integer id) {
        ClassesEntity classesEntity = classRepository.findById(id).orElse(null);
        if (classesEntity == null)
            return ResponseEntity.unprocessableEntity().body("Class with id " + id + " does not exist.");
        else
            return ResponseEntity.ok().body(classesEntity);
    }

    /**
     * Method used to get classes by name
     *
     * @param name class name
     * @return List of {@link ClassesEntity}
     */
    public ResponseEntity getClassByName(String name) {
        List<ClassesEntity> classes = classRepository.findByClassName(name);
        if (classes.isEmpty())
            return ResponseEntity.unprocessableEntity().body("Class with name " + name + " does not exist.");
        else
            return ResponseEntity.ok().body(classes);
    }

    /**
     * Method used to get the class of a student
     *
     * @param id student id
     * @return {@link ClassesEntity}
     */
    public ResponseEntity getClassByStudentsId(Integer id) {
        StudentsEntity student = new StudentsEntity();
        student.setIdStudents(id);

        // A non-OK answer from the validator is returned unchanged. The class query uses the same
        // probe object, which carried only the id.
        ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        return ResponseEntity.ok().body(classRepository.findByStudents(student));
    }

    /**
     * Method used to get the class of a student
     *
     * @param firstName student first name
     * @param lastName  student last name
     * @return {@link ClassesEntity}
     */
    public ResponseEntity getClassByStudentName(String firstName, String lastName) {
        StudentsEntity student = new StudentsEntity();
        student.setFirstName(firstName);
        student.setLastName(lastName);

        ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        return ResponseEntity.ok().body(classRepository.findByStudents(student));
    }

    /**
     * Method used to get the class of a class teacher
     *
     * @param id teacher id
     * @return {@link ClassesEntity}
     */
    public ResponseEntity getClassByTeacherId(Integer id) {
        TeachersEntity teacher = new TeachersEntity();
        teacher.setIdTeachers(id);

        ResponseEntity response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        return ResponseEntity.ok().body(classRepository.findByTeacher(teacher));
    }

    /**
     * Method used to get the class of a class teacher
     *
     * @param firstName teacher first name
     * @param lastName  teacher last name
     * @return {@link ClassesEntity}
     */
    public ResponseEntity getClassByTeacherName(String firstName, String lastName) {
        TeachersEntity teacher = new TeachersEntity();
        teacher.setFirstName(firstName);
        teacher.setLastName(lastName);

        ResponseEntity response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        return ResponseEntity.ok().body(classRepository.findByTeacher(teacher));
    }

    /**
     * Method used to get the class of a classroom
     *
     * @param id room id
     * @return {@link ClassesEntity}
     */
    public ResponseEntity getClassByRoomId(Integer id) {
        RoomsEntity room = new RoomsEntity();
        room.setIdRooms(id);

        ResponseEntity response = RoomsEntityValidator.validateExist(room, roomRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        return ResponseEntity.ok().body(classRepository.findByRoom(room));
    }

    /**
     * Method used to get the class of a classroom
     *
     * @param name room name
     * @return {@link ClassesEntity}
     */
    public ResponseEntity getClassByRoomName(String name) {
        RoomsEntity room = new RoomsEntity();
        room.setRoomName(name);

        ResponseEntity response = RoomsEntityValidator.validateExist(room, roomRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        return ResponseEntity.ok().body(classRepository.findByRoom(room));
    }

    /**
     * Method used to get classes which have the subject attached
     *
     * @param id subject id
     * @return List of {@link ClassesEntity}
     */
    public ResponseEntity getClassBySubjectId(Integer id) {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setIdSubjects(id);

        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // Unlike the name lookup, no matching class still answers 200, but with a text body
        // instead of a list. Clients must handle both body shapes.
        List<ClassesEntity> classes = classRepository.findBySubjects(subject);
        if (classes.isEmpty())
            return ResponseEntity.ok().body("Subject with id " + id + " has no classes.");
        else
            return ResponseEntity.ok().body(classes);
    }

    /**
     * Method used to get classes which have the subject attached
     *
     * @param name subject name
     * @return List of {@link ClassesEntity}
     */
    public ResponseEntity getClassBySubjectName(String name) {
        SubjectsEntity subject = new SubjectsEntity();
        subject.setSubjectName(name);

        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // Same as the id variant: an empty result is 200 with a message, not 422.
        List<ClassesEntity> classes = classRepository.findBySubjects(subject);
        if (classes.isEmpty())
            return ResponseEntity.ok().body("Subject with name " + name + " has no classes.");
        else
            return ResponseEntity.ok().body(classes);
    }

    /**
     * Method used to create new class {@link ClassesEntity}
     *
     * @param classesEntity Class JSON object
     * @return Response entity message with status
     */
    public ResponseEntity createClass(ClassesEntity classesEntity) {
        // validatePost runs before the references are checked. Room and teacher are optional; each
        // given one must exist and must be unused. The room is checked first, so it decides the
        // error when both are taken.
        ResponseEntity response = ClassesEntityValidator.validatePost(classesEntity);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // Classroom
        if (classesEntity.getRoom() != null) {
            RoomsEntity room = classesEntity.getRoom();
            response = RoomsEntityValidator.validateExist(room, roomRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            // On create, any existing class holding this room counts as a conflict, because the
            // new class has no row yet.
            if (classRepository.countClassesEntitiesByRoom_IdRooms(room.getIdRooms()) > 0)
                return ResponseEntity.status(HttpStatus.CONFLICT).body("Room " + room.getRoomName() + " is already classroom of another class!");
            classesEntity.setRoom(room);
        }

        // Class teacher
        if (classesEntity.getTeacher() != null) {
            TeachersEntity teacher = classesEntity.getTeacher();
            response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            // Same rule for the class teacher: one count above zero refuses the create.
            if (classRepository.countClassesEntitiesByTeacher_IdTeachers(teacher.getIdTeachers()) > 0)
                return ResponseEntity.status(HttpStatus.CONFLICT).body(teacher.getFirstName() + " " + teacher.getLastName() + " is already class teacher of another class!");
            classesEntity.setTeacher(teacher);
        }

        return ResponseEntity.ok().body(classRepository.save(classesEntity));
    }

    /**
     * Method used to update class {@link ClassesEntity}
     *
     * @param id            class id
     * @param classesEntity {@link ClassesEntity}
     * @return Response entity message with status
     */
    public ResponseEntity updateClass(Integer id, ClassesEntity classesEntity) {
        ClassesEntity c = classRepository.findById(id).orElse(null);
        if (c == null)
            return ResponseEntity.unprocessableEntity().body("Class with id " + id + " does not exist.");

        // validatePut runs against the loaded class c, which is what gets saved. The request
        // object is only read from.
        ResponseEntity response = ClassesEntityValidator.validatePut(c, classesEntity);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // Update classroom
        if (classesEntity.getRoom() != null) {
            RoomsEntity room = classesEntity.getRoom();
            response = RoomsEntityValidator.validateExist(room, roomRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            // The count runs only when the stored class has no room, or its room id compares
            // unequal to the requested one. Otherwise the class's own row would be counted and an
            // unchanged room would be refused.
            if ((c.getRoom() == null || c.getRoom().getIdRooms() != room.getIdRooms())
                    && classRepository.countClassesEntitiesByRoom_IdRooms(room.getIdRooms()) > 0)
                return ResponseEntity.status(HttpStatus.CONFLICT).body("Room " + room.getRoomName() + " is already classroom of another class!");
            c.setRoom(room);
        }

        // Update class teacher
        if (classesEntity.getTeacher() != null) {
            TeachersEntity teacher = classesEntity.getTeacher();
            response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
            if (response.getStatusCode() != HttpStatus.OK)
                return response;
            // Same exemption for the teacher: keeping the current class teacher skips the count
            // that would include this class.
            if ((c.getTeacher() == null || c.getTeacher().getIdTeachers() != teacher.getIdTeachers())
                    && classRepository.countClassesEntitiesByTeacher_IdTeachers(teacher.getIdTeachers()) > 0)
                return ResponseEntity.status(HttpStatus.CONFLICT).body(teacher.getFirstName() + " " + teacher.getLastName() + " is already class teacher of another class!");
            c.setTeacher(teacher);
        }

        return ResponseEntity.ok().body(classRepository.save(c));
    }

    /**
     * Method used to add subject for a class
     *
     * @param id      class id
     * @param subject Subject JSON object
     * @return Response entity message with status
     */
    public ResponseEntity addSubject(Integer id, SubjectsEntity subject) {
        ClassesEntity c = classRepository.findById(id).orElse(null);
        if (c == null)
            return ResponseEntity.unprocessableEntity().body("Class with id " + id + " does not exist.");

        // The subject must exist before membership is tested. contains compares the request object
        // with the loaded subjects, so the result depends on how SubjectsEntity defines equality.
        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // Check if this subject is attached to this class
        if (c.getSubjects().contains(subject))
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This subject is already attached to this class!");

        // Add subject
        c.addSubject(subject);

        // The save persists the changed subject set of the class.
        return ResponseEntity.ok().body(classRepository.save(c));
    }

    /**
     * Method used to remove subject for a class
     *
     * @param id      class id
     * @param subject Subject JSON object
     * @return Response entity message with status
     */
    public ResponseEntity removeSubject(Integer id, SubjectsEntity subject) {
        ClassesEntity c = classRepository.findById(id).orElse(null);
        if (c == null)
            return ResponseEntity.unprocessableEntity().body("Class with id " + id + " does not exist.");

        // Existence is checked first, so an unknown subject answers with the validator's error,
        // not 409. An existing but unattached subject answers 409.
        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK)
            return response;

        // Check if this subject is attached to this class
        if (!c.getSubjects().contains(subject))
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This subject is already removed from this class!");

        // Remove subject
        c.removeSubject(subject);

        return ResponseEntity.ok().body(classRepository.save(c));
    }

    /**
     * Method used to delete class {@link ClassesEntity}
     *
     * @param id class id
     * @return Response entity message with status
     */
    public ResponseEntity deleteClass(Integer id) {
        ClassesEntity classesEntity = classRepository.findById(id).orElse(null);
        if (classesEntity == null)
            return ResponseEntity.unprocessableEntity().body("Class with id " + id + " does not exist.");

        // Students that reference the class block the delete with 409. Subjects, room and teacher
        // do not.
        if (!studentRepository.findByClassesEntity(classesEntity).isEmpty())
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This class has some students!");

        classRepository.delete(classesEntity);
        return ResponseEntity.ok().body("Class " + classesEntity.getClassName() + " deleted");
    }

}
