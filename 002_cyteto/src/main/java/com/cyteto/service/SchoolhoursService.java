/*
 * Manages school hours with the same shape as the school day service: listing, lookup by id, by
 * name or by a linked schedule action or dated schedule action, plus create, update and delete.
 * Field checks for create and update are delegated to SchoolhourEntityValidator. Existence checks
 * for related ids go through the schedule validators using id-only probe entities. Deleting an
 * hour is refused while any regular or dated schedule action uses it.
 */
package com.cyteto.service;

import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.database.entities.SchoolhoursEntity;
import com.cyteto.database.repositories.ScheduleactiondateRepository;
import com.cyteto.database.repositories.ScheduleactionsRepository;
import com.cyteto.database.repositories.SchoolhourRepository;
import com.cyteto.database.validators.ScheduleactionsEntityValidator;
import com.cyteto.database.validators.ScheduleactionsdatesEntityValidator;
import com.cyteto.database.validators.SchoolhourEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class SchoolhoursService {

    /**
     * Besides its own repository, the service reads both schedule repositories for the relation
     * lookups and the delete guards.
     */
    @Resource
    private final SchoolhourRepository schoolhourRepository;
    @Resource
    private final ScheduleactionsRepository scheduleactionsRepository;
    @Resource
    private final ScheduleactiondateRepository scheduleactiondateRepository;

    public SchoolhoursService(SchoolhourRepository schoolhourRepository, ScheduleactionsRepository scheduleactionsRepository, ScheduleactiondateRepository scheduleactiondateRepository) {
        this.schoolhourRepository = schoolhourRepository;
        this.scheduleactionsRepository = scheduleactionsRepository;
        this.scheduleactiondateRepository = scheduleactiondateRepository;
    }

    public List<SchoolhoursEntity> getAllSchoolhours() {
        return schoolhourRepository.findAll();
    }

    public ResponseEntity getSchoolhourById(Integer id) {
        SchoolhoursEntity schoolhour = schoolhourRepository.findById(id).orElse(null);

        if (schoolhour == null) {
            return ResponseEntity.unprocessableEntity().body("Schoolhour with id " + id + " does not exist.");
        }

        return ResponseEntity.ok().body(schoolhour);
    }

    /**
     * Several hours may share a name, so all matches are returned as a list; no match gives 422.
     */
    public ResponseEntity getSchoolhourByName(String name) {
        List<SchoolhoursEntity> schoolhours = schoolhourRepository.findBySchoolhourName(name);

        if (schoolhours.isEmpty()) {
            return ResponseEntity.unprocessableEntity().body("Schoolhour with name " + name + " does not exist.");
        }

        return ResponseEntity.ok().body(schoolhours);
    }

    public ResponseEntity getSchoolhourByScheduleactionId(Integer id) {
        // Only the id is set on this probe; it is validated first, and the relation query runs
        // only when the schedule action exists.
        ScheduleactionsEntity scheduleaction = new ScheduleactionsEntity();
        scheduleaction.setIdScheduleactions(id);

        ResponseEntity response = ScheduleactionsEntityValidator.validateExist(scheduleaction, scheduleactionsRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        SchoolhoursEntity schoolhour = schoolhourRepository.findByScheduleactions(scheduleaction);

        return ResponseEntity.ok().body(schoolhour);
    }

    public ResponseEntity getSchoolhourByScheduleactiondateId(Integer id) {
        // The dated schedule action probe is checked first; an unknown id returns the validator's
        // response unchanged.
        ScheduleactionsdateEntity scheduleactionsdate = new ScheduleactionsdateEntity();
        scheduleactionsdate.setIdScheduleactionsdates(id);

        ResponseEntity response = ScheduleactionsdatesEntityValidator.validateExist(scheduleactionsdate, scheduleactiondateRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        SchoolhoursEntity schoolhour = schoolhourRepository.findByScheduleActionDates(scheduleactionsdate);

        return ResponseEntity.ok().body(schoolhour);
    }

    public ResponseEntity createSchoolhour(SchoolhoursEntity schoolhour) {
        // validatePost decides whether the body is acceptable; any non-OK result is returned as
        // is, and nothing is saved.
        ResponseEntity response = SchoolhourEntityValidator.validatePost(schoolhour);

        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        return ResponseEntity.ok().body(schoolhourRepository.save(schoolhour));
    }

    public ResponseEntity updateSchoolhour (Integer id, SchoolhoursEntity schoolhour) {
        // The stored hour is loaded first, and a missing id gives 422 before any validation runs.
        SchoolhoursEntity s = schoolhourRepository.findById(id).orElse(null);

        if (s == null) {
            return ResponseEntity.unprocessableEntity().body("Schoolhour with id " + id + " does not exist.");
        }

        // validatePut receives the stored hour first and the request body second; the stored
        // entity s is what gets saved and returned afterwards.
        SchoolhourEntityValidator.validatePut(s, schoolhour);
        return ResponseEntity.ok().body(schoolhourRepository.save(s));
    }

    public ResponseEntity deleteSchoolhour (Integer id) {
        SchoolhoursEntity schoolhour = schoolhourRepository.findById(id).orElse(null);

        if (schoolhour == null) {
            return ResponseEntity.unprocessableEntity().body("Schoolhour with id " + id + " does not exist.");
        }

        // Regular actions are checked before dated ones, so when both use this hour the
        // regular-action conflict is reported.
        if (scheduleactionsRepository.findBySchoolhour(schoolhour).size() > 0) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("There are planned regular schedule actions on this hour!");
        }
        if (scheduleactiondateRepository.findBySchoolhour(schoolhour).size() > 0) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("There are planned schedule action dates on this hour!");
        }

        schoolhourRepository.delete(schoolhour);
        // The name in the reply comes from the entity loaded before deletion.
        return ResponseEntity.ok().body("Schoolhour " + schoolhour.getSchoolhourName() + " deleted");
    }

}
