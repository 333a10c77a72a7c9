/*
 * Validates school hours. validateExist finds a school hour by a positive id, or else by name, and
 * copies the stored name, begin and end times and schedule collections into the caller's object.
 * validatePost needs a name, a begin and an end. validatePut copies each non-null field from the
 * update onto the loaded school hour.
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.SchoolhoursEntity;
import com.cyteto.database.repositories.SchoolhourRepository;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class SchoolhourEntityValidator {

	public static ResponseEntity validateExist(SchoolhoursEntity schoolhoursEntity, SchoolhourRepository schoolhourRepository) {
		SchoolhoursEntity s;
		// A positive id wins, and the name is looked up only when the id is zero or negative.
		if (schoolhoursEntity.getIdSchoolhours() > 0) {
			s = schoolhourRepository.findById(schoolhoursEntity.getIdSchoolhours()).orElse(null);
			if (s == null) {
				return ResponseEntity.unprocessableEntity().body("School hour with id " + schoolhoursEntity.getIdSchoolhours() + " does not exist.");
			}
		} else {
			if (schoolhoursEntity.getSchoolhourName() == null) return ResponseEntity.badRequest().body("\"idSchoolhours\" and \"schoolhourName\" are empty");
			List<SchoolhoursEntity> schoolhours = schoolhourRepository.findBySchoolhourName(schoolhoursEntity.getSchoolhourName());
			if (schoolhours.isEmpty()) {
				return ResponseEntity.unprocessableEntity().body("School hour " + schoolhoursEntity.getSchoolhourName() + " does not exist.");
			}
			// With duplicate names, the first school hour the repository returns is used.
			s = schoolhours.get(0);
		}
		
		schoolhoursEntity.setIdSchoolhours(s.getIdSchoolhours());
		schoolhoursEntity.setSchoolhourName(s.getSchoolhourName());
		schoolhoursEntity.setSchoolhourBegin(s.getSchoolhourBegin());
		schoolhoursEntity.setSchoolhourEnd(s.getSchoolhourEnd());
		schoolhoursEntity.setScheduleactions(s.getScheduleactions());
		schoolhoursEntity.setScheduleActionDates(s.getScheduleActionDates());
		
		return ResponseEntity.ok().build();
	}

	/**
	 * The checks run in order (name, then begin, then end), and only the first missing field is
	 * reported.
	 */
	public static ResponseEntity validatePost(SchoolhoursEntity schoolhour) {
		if (schoolhour.getSchoolhourName() == null)
			return ResponseEntity.badRequest().body("\"schoolhourName\" is empty");
		if (schoolhour.getSchoolhourBegin() == null)
			return ResponseEntity.badRequest().body("\"schoolhourBegin\" is empty");
		if (schoolhour.getSchoolhourEnd() == null)
			return ResponseEntity.badRequest().body("\"schoolhourEnd\" is empty");
		return ResponseEntity.ok().build();
	}

	/**
	 * Each field is replaced on its own. Neither this method nor validatePost compares begin with
	 * end, so any pair of non-null times is accepted.
	 */
	public static ResponseEntity validatePut(SchoolhoursEntity old, SchoolhoursEntity updated) {
		if (updated.getSchoolhourName() != null) {
			old.setSchoolhourName(updated.getSchoolhourName());
		}
		if (updated.getSchoolhourBegin() != null) {
			old.setSchoolhourBegin(updated.getSchoolhourBegin());
		}
		if (updated.getSchoolhourEnd() != null) {
			old.setSchoolhourEnd(updated.getSchoolhourEnd());
		}
		return ResponseEntity.ok().build();
	}
}
