/*
 * Serves the dated occurrences of schedule actions: it lists and fetches them, filters
 * substitutions by date, teacher or student, creates new ones and deletes them. Each method
 * answers with data or a ResponseEntity. Unknown ids are rejected early by returning the
 * validator's non-OK response, or the method's own 422, unchanged. Creation runs in a fixed order:
 * required fields, existence of referenced records, filling gaps from the parent schedule action,
 * then room capacity and slot clashes, and only then saving. Deletion is refused while absences
 * point at the record.
 */
package com.cyteto.service;

import com.cyteto.DTO.ScheduleactionsdateDTO;
import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.database.entities.SchoolhoursEntity;
import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;
import com.cyteto.database.repositories.AbsenceRepository;
import com.cyteto.database.repositories.RoomRepository;
import com.cyteto.database.repositories.ScheduleactiondateRepository;
import com.cyteto.database.repositories.ScheduleactionsRepository;
import com.cyteto.database.repositories.SchooldayRepository;
import com.cyteto.database.repositories.SchoolhourRepository;
import com.cyteto.database.repositories.StudentRepository;
import com.cyteto.database.repositories.SubjectRepository;
import com.cyteto.database.repositories.TeacherRepository;
import com.cyteto.database.validators.RoomsEntityValidator;
import com.cyteto.database.validators.ScheduleactionsEntityValidator;
import com.cyteto.database.validators.ScheduleactionsdatesEntityValidator;
import com.cyteto.database.validators.SchooldayEntityValidator;
import com.cyteto.database.validators.SchoolhourEntityValidator;
import com.cyteto.database.validators.StudentsEntityValidator;
import com.cyteto.database.validators.SubjectsEntityValidator;
import com.cyteto.database.validators.TeachersEntityValidator;

import java.sql.Date;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class ScheduleactionsdateService {

    /**
     * Each repository is final and assigned only in the constructor; the service keeps no other
     * state, so its methods share nothing but these data-access handles.
     */
    @Resource
    private final ScheduleactiondateRepository scheduleactiondateRepository;
    @Resource
    private final ScheduleactionsRepository scheduleactionsRepository;
    @Resource
    private final RoomRepository roomRepository;
    @Resource
    private final TeacherRepository teacherRepository;
    @Resource
    private final StudentRepository studentRepository;
    @Resource
    private final SchooldayRepository schooldayRepository;
    @Resource
    private final SchoolhourRepository schoolhourRepository;
    @Resource
    private final SubjectRepository subjectRepository;
    @Resource
    private final AbsenceRepository absenceRepository;

    public ScheduleactionsdateService(ScheduleactiondateRepository scheduleactiondateRepository, ScheduleactionsRepository scheduleactionsRepository, RoomRepository roomRepository, TeacherRepository teacherRepository, StudentRepository studentRepository, SchooldayRepository schooldayRepository, SchoolhourRepository schoolhourRepository, SubjectRepository subjectRepository, AbsenceRepository absenceRepository) {
        this.scheduleactiondateRepository = scheduleactiondateRepository;
        this.scheduleactionsRepository = scheduleactionsRepository;
        this.roomRepository = roomRepository;
        this.teacherRepository = teacherRepository;
        this.studentRepository = studentRepository;
        this.schooldayRepository = schooldayRepository;
        this.schoolhourRepository = schoolhourRepository;
        this.subjectRepository = subjectRepository;
        this.absenceRepository = absenceRepository;
    }

    /**
     * Returns every stored date entry converted to transfer objects; an empty table yields an
     * empty list, not a message.
     */
    public List<ScheduleactionsdateDTO> getAllScheduleactionsdates () {
        List<ScheduleactionsdateEntity> list = scheduleactiondateRepository.findAll();
        return ScheduleactionsdatesEntityValidator.convertListToTransfer(list);
    }

    /**
     * A missing id gives 422 with a text body, while a found one gives 200 with the converted DTO,
     * so callers must check the status before reading the body.
     */
    public ResponseEntity getScheduleActionsDateById(Integer id) {
        ScheduleactionsdateEntity scheduleactionsdate = scheduleactiondateRepository.findById(id).orElse(null);

        if (scheduleactionsdate == null) {
            return ResponseEntity.unprocessableEntity().body("Schedule actions date with id " + id + " does not exist.");
        }

        return ResponseEntity.ok().body(ScheduleactionsdatesEntityValidator.convertToTransfer(scheduleactionsdate));
    }

    public ResponseEntity getScheduleactionDateBySubjectId(Integer id) {
        // Only the id is set on this probe entity; it serves both the existence check and the
        // repository query below, so its other subject fields stay unset.
        SubjectsEntity subject = new SubjectsEntity();
        subject.setIdSubjects(id);

        ResponseEntity response = SubjectsEntityValidator.validateExist(subject, subjectRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        List<ScheduleactionsdateEntity> scheduleactionsdates = scheduleactiondateRepository.findByScheduleaction_Subject(subject);

        // An existing subject with no dates still gets 200, but the body becomes a message string
        // instead of a list.
        if (scheduleactionsdates.isEmpty()) {
            return ResponseEntity.ok().body("Subject with id " + id +" has no concrete schedule action dates");
        }
        return ResponseEntity.ok().body(ScheduleactionsdatesEntityValidator.convertListToTransfer(scheduleactionsdates));
    }

    /**
     * Loads the whole table and filters in memory with isSubstitution, so the cost grows with all
     * date entries, not with the number of substitutions.
     */
    public ResponseEntity getSubstitutions() {
        List<ScheduleactionsdateEntity> scheduleactionsdates = scheduleactiondateRepository.findAll();
        List<ScheduleactionsdateDTO> substitutions = new LinkedList<>();

        for (ScheduleactionsdateEntity s: scheduleactionsdates) {
            if (ScheduleactionsdatesEntityValidator.isSubstitution(s)) {
                substitutions.add(ScheduleactionsdatesEntityValidator.convertToTransfer(s));
            }
        }

        if (substitutions.isEmpty()) {
            return ResponseEntity.ok().body("There are no substitutions");
        }

        return ResponseEntity.ok().body(substitutions);
    }

    /**
     * Same filter as getSubstitutions, but the repository first narrows the rows to one date; no
     * match returns 200 with a message naming the date.
     */
    public ResponseEntity getSubstitutionsByDate(Date date) {
        List<ScheduleactionsdateEntity> scheduleactionsdates = scheduleactiondateRepository.findByDate(date);
        List<ScheduleactionsdateDTO> substitutions = new LinkedList<>();

        for (ScheduleactionsdateEntity s: scheduleactionsdates) {
            if (ScheduleactionsdatesEntityValidator.isSubstitution(s)) {
                substitutions.add(ScheduleactionsdatesEntityValidator.convertToTransfer(s));
            }
        }

        if (substitutions.isEmpty()) {
            return ResponseEntity.ok().body("There are no substitutions on date " + date);
        }

        return ResponseEntity.ok().body(substitutions);
    }

    public ResponseEntity getSubstitutionsByDateAndTeacherId(Date date, Integer id) {
        // Probe entity carrying only the id; an unknown teacher returns the validator's response
        // untouched before any date query runs.
        TeachersEntity teacher = new TeachersEntity();
        teacher.setIdTeachers(id);

        ResponseEntity response = TeachersEntityValidator.validateExist(teacher, teacherRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        // The repository narrows by date and teacher, and isSubstitution then decides which of
        // those rows count.
        List<ScheduleactionsdateEntity> scheduleactionsdates = scheduleactiondateRepository.findByDateAndTeacher(date, teacher);
        List<ScheduleactionsdateDTO> substitutions = new LinkedList<>();

        for (ScheduleactionsdateEntity s: scheduleactionsdates) {
            if (ScheduleactionsdatesEntityValidator.isSubstitution(s)) {
                substitutions.add(ScheduleactionsdatesEntityValidator.convertToTransfer(s));
            }
        }

        if (substitutions.isEmpty()) {
            return ResponseEntity.ok("There are no substitutions on date " + date + " for teacher " + teacher.getFirstName() + " " + teacher.getLastName());
        }

        return ResponseEntity.ok().body(substitutions);
    }

    public ResponseEntity getSubstitutionsByDateAndStudentId(Date date, Integer id) {
        StudentsEntity student = new StudentsEntity();
        student.setIdStudents(id);

        // The student probe is validated before subjects are read, so an unknown id ends the
        // method here.
        ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        // Dates are reached through the student's subjects: for each subject that day's entries
        // are fetched and appended. For example, subjects A and B with 2 and 1 entries give 3
        // candidates before the substitution filter.
        List<SubjectsEntity> subjects = subjectRepository.findByStudents(student);
        List<ScheduleactionsdateEntity> scheduleactionsdates = new LinkedList<>();

        for (SubjectsEntity s : subjects) {
            List<ScheduleactionsdateEntity> list = scheduleactiondateRepository.findByDateAndScheduleaction_Subject(date, s);
            if (!list.isEmpty()) {
                scheduleactionsdates.addAll(list);
            }
        }

        List<ScheduleactionsdateDTO> substitutions = new LinkedList<>();

        for (ScheduleactionsdateEntity s: scheduleactionsdates) {
            if (ScheduleactionsdatesEntityValidator.isSubstitution(s)) {
                substitutions.add(ScheduleactionsdatesEntityValidator.convertToTransfer(s));
            }
        }
        if (substitutions.isEmpty()) {
            return ResponseEntity.ok("There are no substitutions on date " + date + " for student " + student.getFirstName() + " " + student.getLastName());
        }

        return ResponseEntity.ok().body(substitutions);
    }

    /**
     * Order matters here. Null checks return 400 before any database call, and existence checks
     * run next. Defaults are filled only after all references are known to exist, and the conflict
     * checks read the filled fields.
     */
    public ResponseEntity createScheduleactionsdate (ScheduleactionsdateEntity scheduleactionsdate) {
        ScheduleactionsEntity scheduleaction = scheduleactionsdate.getScheduleaction();
        RoomsEntity room = scheduleactionsdate.getRoom();
        TeachersEntity teacher = scheduleactionsdate.getTeacher();
        SchooldaysEntity schoolday = scheduleactionsdate.getSchoolday();
        SchoolhoursEntity schoolhour = scheduleactionsdate.getSchoolhour();

        List<ResponseEntity> responses = new LinkedList<>();

        // date, theme and scheduleaction are mandatory; room, teacher, schoolday and schoolhour
        // may be omitted and are inherited below.
        if (scheduleactionsdate.getDate() == null) {
            return ResponseEntity.badRequest().body("\"date\" is empty");
        }
        if (scheduleactionsdate.getTheme() == null) {
            return ResponseEntity.badRequest().body("\"theme\" is empty");
        }
        if (scheduleaction == null) {
            return ResponseEntity.badRequest().body("\"scheduleaction\" object missing");
        }

        // Every existence check runs and is collected first; the loop then returns the first
        // failure in the order scheduleaction, room, teacher, schoolday, schoolhour.
        responses.add(ScheduleactionsEntityValidator.validateExist(scheduleaction, scheduleactionsRepository));
        if (room != null) {
            responses.add(RoomsEntityValidator.validateExist(room, roomRepository));
        }
        if (teacher != null) {
            responses.add(TeachersEntityValidator.validateExist(teacher, teacherRepository));
        }
        if (schoolday != null) {
            responses.add(SchooldayEntityValidator.validateExist(schoolday, schooldayRepository));
        }
        if (schoolhour != null) {
            responses.add(SchoolhourEntityValidator.validateExist(schoolhour, schoolhourRepository));
        }

        for(ResponseEntity r: responses) {
            if (r.getStatusCode() != HttpStatus.OK) {
                return r;
            }
        }

        // Omitted fields are copied from the supplied schedule action: the teacher comes from its
        // subject, and the day, hour and room from the action itself. Values given in the request
        // are kept as they are.
        if (teacher == null) {
            scheduleactionsdate.setTeacher(scheduleaction.getSubject().getTeacher());
        }
        if (schoolday == null) {
            scheduleactionsdate.setSchoolday(scheduleaction.getSchoolday());
        }
        if (schoolhour == null) {
            scheduleactionsdate.setSchoolhour(scheduleaction.getSchoolhour());
        }
        if (room == null) {
            scheduleactionsdate.setRoom(scheduleaction.getRoom());
        }

        // Rejects with 409 when the room has fewer seats than the subject has students. For
        // example, capacity 20 with 25 students conflicts, while capacity 25 with 25 students
        // passes because the test is strictly less-than.
        if (scheduleactionsdate.getRoom().getCapacity() < studentRepository.findBySubjects(scheduleactionsdate.getScheduleaction().getSubject()).size()) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("Capacity of room " + scheduleactionsdate.getRoom().getRoomName() + " is " + scheduleactionsdate.getRoom().getCapacity() + ", but number of students of subject " + scheduleactionsdate.getScheduleaction().getSubject().getSubjectName() + " is " + studentRepository.findBySubjects(scheduleactionsdate.getScheduleaction().getSubject()).size() + "!");
        }
        // A slot is the combination of date, room, schoolday and schoolhour; any existing entry in
        // that slot blocks creation with 409, so one room is not booked twice at the same time.
        if (!scheduleactiondateRepository.findByDateAndRoomAndSchooldayAndSchoolhour(scheduleactionsdate.getDate(), scheduleactionsdate.getRoom(), scheduleactionsdate.getSchoolday(), scheduleactionsdate.getSchoolhour()).isEmpty()) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("In room " + scheduleactionsdate.getRoom().getRoomName() + " on date " + scheduleactionsdate.getDate() + " on day " + scheduleactionsdate.getSchoolday().getSchooldayName() + " in " + scheduleactionsdate.getSchoolhour().getSchoolhourName() + " is already another schedule action date");
        }

        // The body is the saved entity itself, not a DTO as in the read methods.
        return ResponseEntity.ok().body(scheduleactiondateRepository.save(scheduleactionsdate));
    }

    public ResponseEntity deleteScheduleactionsdate (Integer id) {
        ScheduleactionsdateEntity scheduleactiondate = scheduleactiondateRepository.findById(id).orElse(null);

        if (scheduleactiondate == null) {
            return ResponseEntity.unprocessableEntity().body("Schedule action date with id " + id + " does not exist.");
        }

        // Absences refer to this date entry, so it is kept while any exist; the caller gets 409
        // and must remove those absences first.
        if (!absenceRepository.findByScheduleactionsdate(scheduleactiondate).isEmpty()) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("This Schedule action date has existing absences!");
        }

        scheduleactiondateRepository.delete(scheduleactiondate);
        return ResponseEntity.ok().body("Schedule action date with id " + id + " deleted");
    }

}
