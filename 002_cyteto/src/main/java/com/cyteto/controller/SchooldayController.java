/*
 * Serves school-day records under /schooldays as thin HTTP routes over the injected service. The
 * service does all lookups, creation, updates and deletions. Apart from the plain list, every
 * route returns the service's ResponseEntity unchanged. A day can be found directly by id or name,
 * or through a schedule action or a schedule-action date that refers to it.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.service.SchooldaysService;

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
@RequestMapping("/schooldays")
public class SchooldayController extends Controller {
    /**
     * The controller holds no other state, so all of its behaviour depends on this injected
     * service.
     */
    @Autowired
    SchooldaysService schooldaysService;

    @GetMapping()
    public List<SchooldaysEntity> getAllSchooldays(){
        return schooldaysService.getAllSchooldays();
    }

    @GetMapping("/id/{id}")
    public ResponseEntity getSchoolDayById(@PathVariable("id") Integer id){
        return schooldaysService.getSchooldayById(id);
    }

    /**
     * The /name/ prefix is what separates this from the id route; without it, a bare /{value}
     * could not tell a numeric id from a day name.
     */
    @GetMapping("/name/{name}")
    public ResponseEntity getSchoolDayByName(@PathVariable("name") String name){
        return schooldaysService.getSchooldayByName(name);
    }

    @GetMapping("/scheduleaction/id/{id}")
    public ResponseEntity getSchooldayByScheduleactionId(@PathVariable("id") Integer id){
        return schooldaysService.getSchooldayByScheduleactionId(id);
    }

    /**
     * This route takes the id of a schedule-action date and asks the service for the day attached
     * to it. It is parallel to the schedule-action route above.
     */
    @GetMapping("/scheduleactionsdate/id/{id}")
    public ResponseEntity getSchooldayByScheduleactiondateId(@PathVariable("id") Integer id){
        return schooldaysService.getSchooldayByScheduleactiondateId(id);
    }

    @PostMapping
    public ResponseEntity createSchoolday(@Validated @RequestBody SchooldaysEntity schoolday){
        return schooldaysService.createSchoolday(schoolday);
    }

    /**
     * The target id comes from the path and the new values from the validated body. Both go to the
     * service, which decides how they are combined; an invalid body stops with a 400 before that
     * call.
     */
    @PutMapping("/id/{id}")
    public ResponseEntity updateSchoolday(@PathVariable("id") Integer id, @Validated @RequestBody SchooldaysEntity schoolday){
        return schooldaysService.updateSchoolday(id,schoolday);
    }

    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteSchoolday(@PathVariable("id") Integer id){
        return schooldaysService.deleteSchoolday(id);
    }
}
