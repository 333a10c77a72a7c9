/*
 * Carries one absence as three plain integer ids: the absence itself, the student and the schedule
 * action date it belongs to. It holds only ids and no nested objects, so callers must resolve the
 * referenced records themselves. Every field starts as null until a setter runs.
 */
package com.cyteto.DTO;

import java.util.Objects;

/**
 * A data transfer object (DTO) for representing {@link com.cyteto.database.entities.AbsencesEntity} objects.
 */
public class AbsenceDTO {
    private Integer idAbsences;
    private Integer idStudents;
    private Integer idScheduleactiondates;

    public Integer getIdAbsences() {
        return idAbsences;
    }

    public void setIdAbsences(Integer idAbsences) {
        this.idAbsences = idAbsences;
    }

    public Integer getIdStudents() {
        return idStudents;
    }

    public void setIdStudents(Integer idStudents) {
        this.idStudents = idStudents;
    }

    public Integer getIdScheduleactiondates() {
        return idScheduleactiondates;
    }

    public void setIdScheduleactiondates(Integer idScheduleactiondates) {
        this.idScheduleactiondates = idScheduleactiondates;
    }

    /**
     * All three ids must match for two instances to be equal, and Objects.equals treats two null
     * ids as equal. The getClass check means a subclass instance is never equal to an AbsenceDTO.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AbsenceDTO that = (AbsenceDTO) o;
        return Objects.equals(idAbsences, that.idAbsences) &&
                Objects.equals(idStudents, that.idStudents) &&
                Objects.equals(idScheduleactiondates, that.idScheduleactiondates);
    }

}
