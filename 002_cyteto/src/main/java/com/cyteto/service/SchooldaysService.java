/*
 * Manages school days: listing, lookup by id, by name or by a linked schedule action or dated
 * schedule action, and create, update and delete. Lookups by a related id build an id-only probe
 * entity and check that it exists through that entity's validator, returning the validator's
 * response unchanged when it fails. Deletion consults both the regular and the dated schedule
 * actions, so a day still in use is not removed.
 */
package com.cyteto.service;

import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.database.repositories.ScheduleactiondateRepository;
import com.cyteto.database.repositories.ScheduleactionsRepository;
import com.cyteto.database.repositories.SchooldayRepository;
import com.cyteto.database.validators.ScheduleactionsEntityValidator;
import com.cyteto.database.validators.ScheduleactionsdatesEntityValidator;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class SchooldaysService {

    /**
     * Besides its own repository, the service reads both schedule repositories, which serve the
     * relation lookups and the delete guards.
     */
    @Resource
    private final SchooldayRepository schooldayRepository;
    @Resource
    private final ScheduleactionsRepository scheduleactionsRepository;
    @Resource
    private final ScheduleactiondateRepository scheduleactiondateRepository;

    public SchooldaysService(SchooldayRepository schooldayRepository, ScheduleactionsRepository scheduleactionsRepository, ScheduleactiondateRepository scheduleactiondateRepository) {
        this.schooldayRepository = schooldayRepository;
        this.scheduleactionsRepository = scheduleactionsRepository;
        this.scheduleactiondateRepository = scheduleactiondateRepository;
    }

    public List<SchooldaysEntity> getAllSchooldays () {
        return schooldayRepository.findAll();
    }

    public ResponseEntity getSchooldayById(Integer id) {
        SchooldaysEntity schoolday = schooldayRepository.findById(id).orElse(null);

        if (schoolday == null) {
            return ResponseEntity.unprocessableEntity().body("Schoolday with id " + id + " does not exist.");
        }

        return ResponseEntity.ok().body(schoolday);
    }

    /**
     * Names are not treated as unique: every matching day is returned as a list, and no match
     * gives 422.
     */
    public ResponseEntity getSchooldayByName(String name) {
        List<SchooldaysEntity> schooldays = schooldayRepository.findBySchooldayName(name);

        if (schooldays.isEmpty()) {
            return ResponseEntity.unprocessableEntity().body("Schoolday with name " + name + " does not exist.");
        }

        return ResponseEntity.ok().body(schooldays);
    }

    public ResponseEntity getSchooldayByScheduleactionId (Integer id) {
        // Only the id is set; the same probe goes to the validator and then to the relation query,
        // which runs only for an existing id.
        ScheduleactionsEntity scheduleaction = new ScheduleactionsEntity();
        scheduleaction.setIdScheduleactions(id);

        ResponseEntity response = ScheduleactionsEntityValidator.validateExist(scheduleaction, scheduleactionsRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        SchooldaysEntity schoolday = schooldayRepository.findByScheduleactions(scheduleaction);

        return ResponseEntity.ok().body(schoolday);
    }

    public ResponseEntity getSchooldayByScheduleactiondateId(Integer id) {
        ScheduleactionsdateEntity scheduleactionsdate = new ScheduleactionsdateEntity();
        scheduleactionsdate.setIdScheduleactionsdates(id);

        // Same pattern as above, with the dated schedule action validator guarding the relation
        // query.
        ResponseEntity response = ScheduleactionsdatesEntityValidator.validateExist(scheduleactionsdate, scheduleactiondateRepository);
        if (response.getStatusCode() != HttpStatus.OK) {
            return response;
        }

        SchooldaysEntity schoolday = schooldayRepository.findByScheduleactiondates(scheduleactionsdate);

        return ResponseEntity.ok().body(schoolday);
    }

    /**
     * Only a null name is rejected with 400; otherwise the entity is saved as received.
     */
    public ResponseEntity createSchoolday (SchooldaysEntity schoolday) {
        if (schoolday.getSchooldayName() == null) {
            return ResponseEntity.badRequest().body("\"schooldayName\" is empty");
        }

        return ResponseEntity.ok().body(schooldayRepository.save(schoolday));
    }

    /**
     * Partial update: the stored day is loaded, and only a non-null name is copied onto it, so a
     * body without a name saves the record unchanged.
     */
    public ResponseEntity updateSchoolday (Integer id, SchooldaysEntity schoolday) {
        SchooldaysEntity s = schooldayRepository.findById(id).orElse(null);

        if (s == null) {
            return ResponseEntity.unprocessableEntity().body("Schoolday with id " + id + " does not exist.");
        }

        if (schoolday.getSchooldayName() != null) {
            s.setSchooldayName(schoolday.getSchooldayName());
        }

        return ResponseEntity.ok().body(schooldayRepository.save(s));
    }

    public ResponseEntity deleteSchoolday (Integer id) {
        SchooldaysEntity schoolday = schooldayRepository.findById(id).orElse(null);

        if (schoolday == null) {
            return ResponseEntity.unprocessableEntity().body("Schoolday with id " + id + " does not exist.");
        }

        // Regular schedule actions are checked before dated ones, so when both reference the day
        // the caller sees the regular-action conflict.
        if (scheduleactionsRepository.findBySchoolday(schoolday).size() > 0) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("There are planned regular schedule actions on this day!");
        }
        if (scheduleactiondateRepository.findBySchoolday(schoolday).size() > 0) {
            return ResponseEntity.status(HttpStatus.CONFLICT).body("There are planned schedule action dates on this day!");
        }

        schooldayRepository.delete(schoolday);
        // The name in the reply is read from the entity loaded before deletion.
        return ResponseEntity.ok().body("Schoolday " + schoolday.getSchooldayName() + " deleted");
    }

}
