/*
 * Exposes schedule-action-date records over HTTP under /scheduleactionsdates and hands each
 * request straight to the injected service. The full list comes back as DTOs that Spring
 * serialises directly. Every other route returns the service's own ResponseEntity, so the service
 * sets status codes and bodies. The substitution routes narrow step by step: all substitutions,
 * then by date, then by date plus a teacher id or a student id.
 */
package com.cyteto.controller;

import com.cyteto.DTO.ScheduleactionsdateDTO;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.service.ScheduleactionsdateService;

import java.sql.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/scheduleactionsdates")
public class ScheduleactionsdateController extends Controller{
    /**
     * Field injection is filled only when Spring builds this controller, so a test that constructs
     * it by hand must set the service itself.
     */
    @Autowired
    ScheduleactionsdateService scheduleactionsdateService;

    @GetMapping()
    public List<ScheduleactionsdateDTO> getAllScheduleactionsdates(){
        return scheduleactionsdateService.getAllScheduleactionsdates();
    }

    /**
     * The fixed /id/ prefix keeps this numeric lookup apart from /subject/id/{id} and the
     * substitution routes. A non-numeric segment fails Integer conversion, and Spring rejects the
     * request before the service is called.
     */
    @GetMapping("/id/{id}")
    public ResponseEntity getScheduleActionsDateById(@PathVariable("id") Integer id){
        return scheduleactionsdateService.getScheduleActionsDateById(id);
    }

    /**
     * The id here belongs to a subject, not to a schedule-action date; the service resolves which
     * dates belong to that subject.
     */
    @GetMapping("/subject/id/{id}")
    public ResponseEntity getScheduleActionsDateBySubjectId(@PathVariable("id") Integer id){
        return scheduleactionsdateService.getScheduleactionDateBySubjectId(id);
    }

    @GetMapping("/substitutions")
    public ResponseEntity getSubstitutions(){
        return scheduleactionsdateService.getSubstitutions();
    }

    /**
     * Spring builds the java.sql.Date from the path text through Date.valueOf, so the segment must
     * be in yyyy-mm-dd form. Any other form fails conversion, and the request is rejected before
     * the service runs.
     */
    @GetMapping("/substitutions/date/{date}")
    public ResponseEntity getSubstitutionsByDate(@PathVariable("date") Date date){
        return scheduleactionsdateService.getSubstitutionsByDate(date);
    }

    @GetMapping("/substitutions/date/{date}/teacher/id/{id}")
    public ResponseEntity getSubstitutionsByDateAndTeacherId(@PathVariable("date") Date date, @PathVariable("id") Integer id){
        return scheduleactionsdateService.getSubstitutionsByDateAndTeacherId(date, id);
    }

    /**
     * This route is the same as the teacher route above except for the student segment, so the id
     * is passed to the student-based service method.
     */
    @GetMapping("/substitutions/date/{date}/student/id/{id}")
    public ResponseEntity getSubstitutionsByDateAndStudentsId(@PathVariable("date") Date date, @PathVariable("id") Integer id){
        return scheduleactionsdateService.getSubstitutionsByDateAndStudentId(date, id);
    }

    @PostMapping
    public ResponseEntity createScheduleActionsDate(@Validated @RequestBody ScheduleactionsdateEntity scheduleactionsdate){
        return scheduleactionsdateService.createScheduleactionsdate(scheduleactionsdate);
    }

    /**
     * Deletion goes by id only, and this controller offers no update route for these records.
     */
    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteScheduleActionsDate(@PathVariable("id") Integer id){
        return scheduleactionsdateService.deleteScheduleactionsdate(id);
    }
}
