/*
 * Serves school-hour records under /schoolhours, mirroring the school-day controller route for
 * route. Each handler passes its path value or validated body to the injected service. Each
 * handler except the list route returns the service's ResponseEntity as it is. An hour is
 * reachable by its own id or name, or through a schedule action or a schedule-action date.
 */
package com.cyteto.controller;

import com.cyteto.database.entities.SchoolhoursEntity;
import com.cyteto.service.SchoolhoursService;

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
@RequestMapping("/schoolhours")
public class SchoolhourController extends Controller {
    /**
     * Spring fills this field at startup; without the container, every handler would hit a null
     * service.
     */
    @Autowired
    SchoolhoursService schoolhoursService;

    @GetMapping()
    public List<SchoolhoursEntity> getAllSchoolhours(){
        return schoolhoursService.getAllSchoolhours();
    }

    @GetMapping("/id/{id}")
    public ResponseEntity getSchoolhourById(@PathVariable("id") Integer id){
        return schoolhoursService.getSchoolhourById(id);
    }

    /**
     * Names arrive as raw path text, so any characters that must appear in a name have to be
     * URL-encoded by the caller.
     */
    @GetMapping("/name/{name}")
    public ResponseEntity getSchoolhourByName(@PathVariable("name") String name){
        return schoolhoursService.getSchoolhourByName(name);
    }

    @GetMapping("/scheduleaction/id/{id}")
    public ResponseEntity getSchoolhourByScheduleactionId(@PathVariable("id") Integer id){
        return schoolhoursService.getSchoolhourByScheduleactionId(id);
    }

    /**
     * The id here is a schedule-action date's id, not an hour's id; the service looks up the hour
     * linked to that date.
     */
    @GetMapping("/scheduleactionsdate/id/{id}")
    public ResponseEntity getSchoolhourByScheduleactiondateId(@PathVariable("id") Integer id){
        return schoolhoursService.getSchoolhourByScheduleactiondateId(id);
    }

    @PostMapping
    public ResponseEntity createSchoolhour(@Validated @RequestBody SchoolhoursEntity schoolhour){
        return schoolhoursService.createSchoolhour(schoolhour);
    }

    /**
     * The path id picks the record and the body carries replacement values. The body must pass
     * validation before the service sees either of them.
     */
    @PutMapping("/id/{id}")
    public ResponseEntity updateSchoolhour(@PathVariable("id") Integer id, @Validated @RequestBody SchoolhoursEntity schoolhour){
        return schoolhoursService.updateSchoolhour(id,schoolhour);
    }

    /**
     * Removal is keyed only by id; what happens to records that reference this hour is left to the
     * service.
     */
    @DeleteMapping("/id/{id}")
    public ResponseEntity deleteSchoolhour(@PathVariable("id") Integer id){
        return schoolhoursService.deleteSchoolhour(id);
    }
}
