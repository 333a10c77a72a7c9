/*
 * Spring service for absence records, each of which links a student to a schedule-actions date.
 * Reads return AbsenceDTO objects built by AbsencesEntityValidator rather than raw entities. A
 * lookup by a related record first asks that record's validator whether it exists. If the
 * validator answers with any status other than 200, that answer goes back to the caller unchanged;
 * otherwise the absence repository is queried. An unknown absence id yields 422 with a message,
 * and a create request that lacks a nested student or date yields 400.
 */
package com.cyteto.service;

import com.cyteto.DTO.AbsenceDTO;
import com.cyteto.database.entities.AbsencesEntity;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.repositories.AbsenceRepository;
import com.cyteto.database.repositories.ScheduleactiondateRepository;
import com.cyteto.database.repositories.StudentRepository;
import com.cyteto.database.validators.AbsencesEntityValidator;
import com.cyteto.database.validators.ScheduleactionsdatesEntityValidator;
import com.cyteto.database.validators.StudentsEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class AbsencesService
{
    @Resource
    private final AbsenceRepository absenceRepository;

    @Resource
    private final StudentRepository studentRepository;

    @Resource
    private final ScheduleactiondateRepository scheduleactiondateRepository;

    /**
     * Spring supplies the three repositories through this constructor, and the final fields are
     * assigned only here.
     */
    public AbsencesService(AbsenceRepository absenceRepository, StudentRepository studentRepository,
                           ScheduleactiondateRepository scheduleactiondateRepository)
    {
        this.absenceRepository = absenceRepository;
        this.studentRepository = studentRepository;
        this.scheduleactiondateRepository = scheduleactiondateRepository;
    }

    public List<AbsenceDTO> getAllAbsences()
    {
        // Converts every stored absence to a DTO, so callers never receive entities; an empty
        // table gives an empty list.
        return AbsencesEntityValidator.convertListToTransfer(absenceRepository.findAll());
    }

    public ResponseEntity getAbsenceById(Integer id)
    {
        // orElse(null) turns an empty Optional into null, so the check below can answer 422
        // instead of throwing.
        AbsencesEntity absence = absenceRepository.findById(id).orElse(null);
        if (absence == null)
        {
            return ResponseEntity.unprocessableEntity().body("Absence with id " + id + " does not exist.");
        }
        return ResponseEntity.ok().body(AbsencesEntityValidator.convertToTransfer(absence));
    }

    public ResponseEntity getAbsencesByStudentId(Integer id)
    {
        // Builds a probe entity that carries only the id; validateExist checks it against the
        // student table, and the same probe is then the key for findByStudent.
        StudentsEntity student = new StudentsEntity();
        student.setIdStudents(id);
        ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
        // A non-200 answer from the validator is passed through as is, so the absence query runs
        // only after the student check passes.
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        List<AbsencesEntity> absences = absenceRepository.findByStudent(student);
        return ResponseEntity.ok().body(AbsencesEntityValidator.convertListToTransfer(absences));
    }

    public ResponseEntity getAbsencesByStudentName(String firstName, String lastName)
    {
        // This probe has names but no id, so whether the student exists is decided by
        // validateExist on the first and last name alone.
        StudentsEntity student = new StudentsEntity();
        student.setFirstName(firstName);
        student.setLastName(lastName);
        ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        List<AbsencesEntity> absences = absenceRepository.findByStudent(student);
        return ResponseEntity.ok().body(AbsencesEntityValidator.convertListToTransfer(absences));
    }

    public ResponseEntity getAbsencesByScheduleactionsdateId(Integer id)
    {
        // Same pattern as the student lookups, keyed by the schedule-actions date id and checked
        // by its own validator.
        ScheduleactionsdateEntity scheduleactionsdate = new ScheduleactionsdateEntity();
        scheduleactionsdate.setIdScheduleactionsdates(id);
        ResponseEntity response = ScheduleactionsdatesEntityValidator.validateExist(scheduleactionsdate, scheduleactiondateRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }

        List<AbsencesEntity> absences = absenceRepository.findByScheduleactionsdate(scheduleactionsdate);
        return ResponseEntity.ok().body(AbsencesEntityValidator.convertListToTransfer(absences));
    }

    /**
     * The checks run in a fixed order: missing student, missing date, student existence, then date
     * existence, and the first failure is returned with nothing saved. For example, a body with a
     * student but no scheduleactionsdate gets 400 with the "scheduleactionsdate object missing"
     * message before any repository is touched.
     */
    public ResponseEntity createAbsence(AbsencesEntity absence)
    {
        StudentsEntity student = absence.getStudent();
        ScheduleactionsdateEntity scheduleactionsdate = absence.getScheduleactionsdate();

        if (student == null)
        {   return ResponseEntity.badRequest().body("\"student\" object missing");}
        if (scheduleactionsdate == null)
        {   return ResponseEntity.badRequest().body("\"scheduleactionsdate\" object missing");}

        ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }
        response = ScheduleactionsdatesEntityValidator.validateExist(scheduleactionsdate, scheduleactiondateRepository);
        if (response.getStatusCode() != HttpStatus.OK)
        {
            return response;
        }
        absence.setStudent(student);
        absence.setScheduleactionsdate(scheduleactionsdate);

        // The entity returned by save is the one converted, so the DTO reflects what the
        // repository stored.
        return ResponseEntity.ok().body(AbsencesEntityValidator.convertToTransfer(absenceRepository.save(absence)));
    }

    /**
     * This is a partial update of the stored record. Only the student and the schedule-actions
     * date are taken from the body, each only when it is non-null and passes its existence check.
     * No other field of the body is copied onto the stored absence.
     */
    public ResponseEntity updateAbsence(Integer id, AbsencesEntity absence)
    {
        AbsencesEntity a = absenceRepository.findById(id).orElse(null);
        if (a == null)
        {
            return ResponseEntity.unprocessableEntity().body("Absence with id " + id + " does not exist.");
        }

        if (absence.getStudent() != null)
        {
            StudentsEntity student = absence.getStudent();
            ResponseEntity response = StudentsEntityValidator.validateExist(student, studentRepository);
            if (response.getStatusCode() != HttpStatus.OK)
            {
                return response;
            }
            a.setStudent(student);
        }

        if (absence.getScheduleactionsdate() != null)
        {
            ScheduleactionsdateEntity scheduleactionsdate = absence.getScheduleactionsdate();
            ResponseEntity response = ScheduleactionsdatesEntityValidator.validateExist(scheduleactionsdate, scheduleactiondateRepository);
            if (response.getStatusCode() != HttpStatus.OK)
            {
                return response;
            }
            a.setScheduleactionsdate(scheduleactionsdate);
        }

        return ResponseEntity.ok().body(AbsencesEntityValidator.convertToTransfer(absenceRepository.save(a)));
    }

    /**
     * An unknown id gives 422; otherwise the loaded entity is deleted and the answer echoes the
     * id.
     */
    public ResponseEntity deleteAbsence(Integer id)
    {
        AbsencesEntity absence = absenceRepository.findById(id).orElse(null);
        if (absence == null)
        {
            return ResponseEntity.unprocessableEntity().body("Absence with id " + id + " does not exist.");
        }

        absenceRepository.delete(absence);
        return ResponseEntity.ok().body("Absence with id " + id + " deleted");
    }
}
