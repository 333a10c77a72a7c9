/*
 * Confirms that a schedule action exists and turns schedule actions into ScheduleactionDTO
 * objects. The DTO holds the linked room, subject, school day and school hour as ids only.
 * validateExist looks up by id alone, with no name-based fallback, and copies the stored links
 * into the caller's object so the caller can use them.
 */
package com.cyteto.database.validators;

import com.cyteto.DTO.ScheduleactionDTO;
import com.cyteto.database.entities.ScheduleactionsEntity;
import com.cyteto.database.repositories.ScheduleactionsRepository;

import java.util.LinkedList;
import java.util.List;

import org.springframework.http.ResponseEntity;

public class ScheduleactionsEntityValidator {

	public static ResponseEntity validateExist(ScheduleactionsEntity scheduleAction, ScheduleactionsRepository scheduleactionsRepository) {
		ScheduleactionsEntity s;
		// A schedule action can be found only by a positive id; zero or a negative id gets a 400
		// straight away.
		if (scheduleAction.getIdScheduleactions() > 0) {
			s = scheduleactionsRepository.findById(scheduleAction.getIdScheduleactions()).orElse(null);
			if (s == null) {
				return ResponseEntity.unprocessableEntity().body("Schedule action with id " + scheduleAction.getIdScheduleactions() + " does not exist.");
			}
		} else {
			return ResponseEntity.badRequest().body("\"idScheduleactions\" is empty");

		}

		// The id is not copied because it already equals the stored id used for the lookup.
		scheduleAction.setRoom(s.getRoom());
		scheduleAction.setSubject(s.getSubject());
		scheduleAction.setSchoolhour(s.getSchoolhour());
		scheduleAction.setSchoolday(s.getSchoolday());
		scheduleAction.setScheduleactiondates(s.getScheduleactiondates());

		return ResponseEntity.ok().build();
	}

	public static ScheduleactionDTO convertToTransfer(ScheduleactionsEntity scheduleaction) {
		ScheduleactionDTO dto = new ScheduleactionDTO();
		dto.setIdScheduleactions(scheduleaction.getIdScheduleactions());
		// Room, subject, school day and school hour must all be non-null; otherwise the conversion
		// throws NullPointerException.
		dto.setIdRooms(scheduleaction.getRoom().getIdRooms());
		dto.setIdSubjects(scheduleaction.getSubject().getIdSubjects());
		dto.setIdSchooldays(scheduleaction.getSchoolday().getIdSchooldays());
		dto.setIdSchoolhours(scheduleaction.getSchoolhour().getIdSchoolhours());
		return dto;
	}

	public static List<ScheduleactionDTO> convertListToTransfer(List<ScheduleactionsEntity> scheduleactions) {
		// An empty input gives a new empty list. Each element is mapped inline, the same way as in
		// convertToTransfer.
		if (scheduleactions.isEmpty()) return new LinkedList<ScheduleactionDTO>();
		List<ScheduleactionDTO> list = new LinkedList<ScheduleactionDTO>();
		for (ScheduleactionsEntity s: scheduleactions) {
			ScheduleactionDTO dto = new ScheduleactionDTO();
			dto.setIdScheduleactions(s.getIdScheduleactions());
			dto.setIdRooms(s.getRoom().getIdRooms());
			dto.setIdSubjects(s.getSubject().getIdSubjects());
			dto.setIdSchooldays(s.getSchoolday().getIdSchooldays());
			dto.setIdSchoolhours(s.getSchoolhour().getIdSchoolhours());
			list.add(dto);
		}
		return list;
	}

}
