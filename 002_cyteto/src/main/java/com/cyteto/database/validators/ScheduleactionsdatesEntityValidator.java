/*
 * Handles dated occurrences of a schedule action. validateExist confirms by a positive id that the
 * occurrence exists and fills the caller's object with the stored date, theme, links and absences.
 * The two converters turn these entities into ScheduleactionsdateDTO objects, keeping date and
 * theme and reducing each linked entity to its id. isSubstitution decides whether the occurrence
 * departs from its schedule action's usual teacher, room, day or hour.
 */
package com.cyteto.database.validators;

import com.cyteto.DTO.ScheduleactionsdateDTO;
import com.cyteto.database.entities.ScheduleactionsdateEntity;
import com.cyteto.database.repositories.ScheduleactiondateRepository;

import java.util.LinkedList;
import java.util.List;

import org.springframework.http.ResponseEntity;

public class ScheduleactionsdatesEntityValidator {

	public static ResponseEntity validateExist(ScheduleactionsdateEntity scheduleActionsDate, ScheduleactiondateRepository scheduleactiondateRepository) {
		ScheduleactionsdateEntity s;
		// There is no name to fall back on, so a missing or non-positive id is rejected with a
		// 400.
		if (scheduleActionsDate.getIdScheduleactionsdates() > 0) {
			s = scheduleactiondateRepository.findById(scheduleActionsDate.getIdScheduleactionsdates()).orElse(null);
			if (s == null) {
				return ResponseEntity.unprocessableEntity().body("Schedule action date with id " + scheduleActionsDate.getIdScheduleactionsdates() + " does not exist.");
			}
		} else {
			return ResponseEntity.badRequest().body("\"idScheduleactionsdates\" is empty");
		}

		scheduleActionsDate.setIdScheduleactionsdates(s.getIdScheduleactionsdates());
		scheduleActionsDate.setDate(s.getDate());
		scheduleActionsDate.setTheme(s.getTheme());
		scheduleActionsDate.setScheduleaction(s.getScheduleaction());
		scheduleActionsDate.setTeacher(s.getTeacher());
		scheduleActionsDate.setRoom(s.getRoom());
		scheduleActionsDate.setSchoolday(s.getSchoolday());
		scheduleActionsDate.setSchoolhour(s.getSchoolhour());
		// Absences are copied too, so the caller's object carries the stored absence collection
		// after validation.
		scheduleActionsDate.setAbsences(s.getAbsences());
		
		return ResponseEntity.ok().build();
	}

	public static ScheduleactionsdateDTO convertToTransfer(ScheduleactionsdateEntity scheduleactionsdate) {
		ScheduleactionsdateDTO dto = new ScheduleactionsdateDTO();
		dto.setIdScheduleactionsdates(scheduleactionsdate.getIdScheduleactionsdates());
		dto.setDate(scheduleactionsdate.getDate());
		dto.setTheme(scheduleactionsdate.getTheme());
		// The schedule action, teacher, room, school day and school hour must all be non-null;
		// otherwise the conversion throws NullPointerException.
		dto.setIdScheduleactions(scheduleactionsdate.getScheduleaction().getIdScheduleactions());
		dto.setIdTeachers(scheduleactionsdate.getTeacher().getIdTeachers());
		dto.setIdRooms(scheduleactionsdate.getRoom().getIdRooms());
		dto.setIdSchooldays(scheduleactionsdate.getSchoolday().getIdSchooldays());
		dto.setIdSchoolhours(scheduleactionsdate.getSchoolhour().getIdSchoolhours());
		return dto;
	}

	public static List<ScheduleactionsdateDTO> convertListToTransfer(List<ScheduleactionsdateEntity> scheduleactionsdates) {
		// An empty input gives a new empty list. The loop repeats the mapping from
		// convertToTransfer for each element.
		if (scheduleactionsdates.isEmpty()) return new LinkedList<ScheduleactionsdateDTO>();
		List<ScheduleactionsdateDTO> list = new LinkedList<ScheduleactionsdateDTO>();
		for (ScheduleactionsdateEntity s: scheduleactionsdates) {
			ScheduleactionsdateDTO dto = new ScheduleactionsdateDTO();
			dto.setIdScheduleactionsdates(s.getIdScheduleactionsdates());
			dto.setDate(s.getDate());
			dto.setTheme(s.getTheme());
			dto.setIdScheduleactions(s.getScheduleaction().getIdScheduleactions());
			dto.setIdTeachers(s.getTeacher().getIdTeachers());
			dto.setIdRooms(s.getRoom().getIdRooms());
			dto.setIdSchooldays(s.getSchoolday().getIdSchooldays());
			dto.setIdSchoolhours(s.getSchoolhour().getIdSchoolhours());
			list.add(dto);
		}
		return list;
	}

	/**
	 * This method decides if schedule action is substitution
	 * @return true if it is substitution
	 */
	public static boolean isSubstitution(ScheduleactionsdateEntity scheduleactionsdate) {
		// The expected teacher comes from the schedule action's subject, not from the schedule
		// action itself. Each comparison uses ==, which checks object identity, so the result is
		// false only when all four links are the very same instances as on the schedule action.
		// For example, the same room, day and hour with a different teacher object gives true.
		if (scheduleactionsdate.getTeacher() == scheduleactionsdate.getScheduleaction().getSubject().getTeacher() &&
				scheduleactionsdate.getRoom() == scheduleactionsdate.getScheduleaction().getRoom() &&
				scheduleactionsdate.getSchoolday() == scheduleactionsdate.getScheduleaction().getSchoolday() &&
				scheduleactionsdate.getSchoolhour() == scheduleactionsdate.getScheduleaction().getSchoolhour()) {
			return false;
		}
		return true;
	}


}
