/*
 * Converts absence entities into AbsenceDTO objects that carry only the absence id plus the ids of
 * the linked student and schedule action date. The list method repeats the single-item mapping
 * inline instead of calling convertToTransfer, so a new DTO field has to be added in both places.
 */
package com.cyteto.database.validators;

import com.cyteto.DTO.AbsenceDTO;
import com.cyteto.database.entities.AbsencesEntity;

import java.util.LinkedList;
import java.util.List;

public class AbsencesEntityValidator {

	public static AbsenceDTO convertToTransfer(AbsencesEntity absence) {
		AbsenceDTO dto = new AbsenceDTO();
		dto.setIdAbsences(absence.getIdAbsences());
		// The linked student and schedule action date must be non-null; otherwise these chained
		// getters throw NullPointerException.
		dto.setIdStudents(absence.getStudent().getIdStudents());
		dto.setIdScheduleactiondates(absence.getScheduleactionsdate().getIdScheduleactionsdates());
		
		return dto;
	}

	public static List<AbsenceDTO> convertListToTransfer(List<AbsencesEntity> absences) {
		// An empty input gives a fresh empty list, while a null input throws on isEmpty.
		if (absences.isEmpty()) return new LinkedList<AbsenceDTO>();
		
		List<AbsenceDTO> list = new LinkedList<AbsenceDTO>();
		for (AbsencesEntity a: absences) {
			AbsenceDTO dto = new AbsenceDTO();
			dto.setIdAbsences(a.getIdAbsences());
			dto.setIdStudents(a.getStudent().getIdStudents());
			dto.setIdScheduleactiondates(a.getScheduleactionsdate().getIdScheduleactionsdates());
			list.add(dto);
		}
		return list;
	}

}
