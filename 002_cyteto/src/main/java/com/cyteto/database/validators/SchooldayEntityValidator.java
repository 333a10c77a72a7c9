/*
 * Finds a school day by a positive id, or else by name. It returns 400 when both id and name are
 * missing and 422 when nothing matches. On success it copies the stored id, name and both schedule
 * collections into the caller's object.
 */
package com.cyteto.database.validators;

import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.database.repositories.SchooldayRepository;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class SchooldayEntityValidator {
	public static ResponseEntity validateExist(SchooldaysEntity schooldaysEntity, SchooldayRepository schooldayRepository) {
		SchooldaysEntity s;
		if (schooldaysEntity.getIdSchooldays() > 0) {
			s = schooldayRepository.findById(schooldaysEntity.getIdSchooldays()).orElse(null);
			if (s == null) {
				return ResponseEntity.unprocessableEntity().body("School day with id " + schooldaysEntity.getIdSchooldays() + " does not exist.");
			}
		} else {
			if (schooldaysEntity.getSchooldayName() == null) return ResponseEntity.badRequest().body("\"idSchooldays\" and \"schooldayName\" are empty");
			List<SchooldaysEntity> schooldays = schooldayRepository.findBySchooldayName(schooldaysEntity.getSchooldayName());
			// When several school days share the name, the first one returned is used.
			if (schooldays.isEmpty()) {
				return ResponseEntity.unprocessableEntity().body("School day " + schooldaysEntity.getSchooldayName() + " does not exist.");
			}
			s = schooldays.get(0);
		}
		
		// After an OK, the caller's object holds the stored school day, including its schedule
		// actions and dated occurrences.
		schooldaysEntity.setIdSchooldays(s.getIdSchooldays());
		schooldaysEntity.setSchooldayName(s.getSchooldayName());
		schooldaysEntity.setScheduleactions(s.getScheduleactions());
		schooldaysEntity.setScheduleactiondates(s.getScheduleactiondates());
		
		return ResponseEntity.ok().build();
	}
}
