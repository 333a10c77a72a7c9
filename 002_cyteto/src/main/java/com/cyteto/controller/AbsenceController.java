/*
 * Exposes absence records over HTTP under /absences, as read, lookup, create, update and delete
 * endpoints. Each handler pulls the path variables or the JSON body out of the request and hands
 * them straight to AbsencesService. It returns whatever that service builds, so status codes and
 * bodies are decided there. Reads of the whole collection come back as AbsenceDTO values, while
 * create and update accept the full AbsencesEntity. The handlers inherited from Controller turn
 * bad path variables and unreadable bodies into 400 responses.
 */
package com.cyteto.controller;

import com.cyteto.DTO.AbsenceDTO;
import com.cyteto.database.entities.AbsencesEntity;
import com.cyteto.service.AbsencesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/absences")
public class AbsenceController extends Controller{

    /**
     * Injected by Spring before any request arrives. The field has no access modifier, so it is
     * package-private.
     */
    @Autowired
    AbsencesService absencesService;
    @GetMapping
    public List<AbsenceDTO> getAllAbsences() {
        return absencesService.getAllAbsences();
    }

    /**
     * The id is bound as an Integer. A request such as /absences/id/abc fails conversion before
     * the service is called and gets a 400 with "Bad path variable type".
     */
    @GetMapping("/id/{id}")
    public ResponseEntity getAbsenceById(
            @PathVariable("id") Integer id) {
        return absencesService.getAbsenceById(id);
    }

    @GetMapping("/student/id/{id}")
    public ResponseEntity getAbsencesByStudentId(
            @PathVariable("id") Integer id) {
        return absencesService.getAbsencesByStudentId(id);
    }

    /**
     * The two path segments bind by name, so the first segment is always the first name. For
     * example, /absences/student/name/Ann/Lee passes "Ann", "Lee".
     */
    @GetMapping("/student/name/{firstName}/{lastName}")
    public ResponseEntity getAbsencesByStudentName(
            @PathVariable("firstName") String firstName,
            @PathVariable("lastName") String lastName) {
        return absencesService.getAbsencesByStudentName(firstName, lastName);
    }

    @GetMapping("/scheduleactionsdate/id/{id}")
    public ResponseEntity getAbsencesByScheduleActionsDateId(
            @PathVariable("id") Integer id) {
        return absencesService.getAbsencesByScheduleactionsdateId(id);
    }

    /**
     * The body must be a JSON object that maps onto AbsencesEntity. Broken JSON gives a 400 with
     * "Bad format of data" from Controller.
     */
    @PostMapping
    public ResponseEntity createAbsence(
            @Validated @RequestBody AbsencesEntity absence) {
        return absencesService.createAbsence(absence);
    }

    /**
     * The id comes from the path and the new values come from the body. Both go to the service,
     * which decides how they are combined.
     */
    @PutMapping("/id/{id}")
    public ResponseEntity updateAbsence(
            @PathVariable("id") Integer id,
            @Validated @RequestBody AbsencesEntity absence) {
        return absencesService.updateAbsence(id, absence);
    }

    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteAbsence(
            @PathVariable("id") Integer id) {
        return absencesService.deleteAbsence(id);
    }
}
