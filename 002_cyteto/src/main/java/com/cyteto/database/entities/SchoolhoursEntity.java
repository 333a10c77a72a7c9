package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.sql.Time;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * The type Schoolhours entity.
 */
@Entity
@Table(name = "schoolhours", schema = "cyteto", catalog = "")
public class SchoolhoursEntity {
    /**
     * Mapping annotations sit on the getters, so JPA uses property access and reads and writes
     * these fields only through the getters and setters.
     */
    private int idSchoolhours;
    private String schoolhourName;
    private Time schoolhourBegin;
    private Time schoolhourEnd;
    /**
     * Both lists are the inverse side of their relations; the child entities hold the schoolhour
     * foreign key, so editing these lists alone writes nothing to the database.
     */
    private List<ScheduleactionsEntity> scheduleactions;
    private List<ScheduleactionsdateEntity> scheduleActionDates;

    /**
     * Instantiates a new Schoolhours entity.
     *
     * @param idSchoolhours  the id schoolhours
     * @param schoolhourName the schoolhour name
     * @param schoolhourBegin the schoolhour begin
     * @param schoolhourEnd the schoolhour end
     */
    public SchoolhoursEntity(int idSchoolhours, String schoolhourName, Time schoolhourBegin, Time schoolhourEnd) {
        // The two relation lists stay null after this constructor until they are set or loaded by
        // JPA.
        this.idSchoolhours = idSchoolhours;
        this.schoolhourName = schoolhourName;
        this.schoolhourBegin = schoolhourBegin;
        this.schoolhourEnd = schoolhourEnd;
    }

    /**
     * Instantiates a new Schoolhours entity.
     */
    public SchoolhoursEntity() {
    }

    /**
     * Get schedule action dates list.
     *
     * @return the list
     */
    @JsonManagedReference("schoolhour-scheduleactionsdate")
    @OneToMany(mappedBy = "schoolhour")
    public List<ScheduleactionsdateEntity> getScheduleActionDates() {
        // The reference name must match the back reference in the child entity; Jackson writes
        // this list and leaves out each child's link back, which keeps serialization from looping.
        return scheduleActionDates;
    }

    /**
     * Sets schedule action dates.
     *
     * @param scheduleActionDates the schedule action dates
     */
    public void setScheduleActionDates(List<ScheduleactionsdateEntity> scheduleActionDates) {
        this.scheduleActionDates = scheduleActionDates;
    }

    /**
     * Get scheduleactions list.
     *
     * @return the list
     */
    @JsonManagedReference("schoolhour-scheduleaction")
    @OneToMany(mappedBy = "schoolhour")
    public List<ScheduleactionsEntity> getScheduleactions() {
        return scheduleactions;
    }

    /**
     * Sets scheduleactions.
     *
     * @param scheduleactions the scheduleactions
     */
    public void setScheduleactions(List<ScheduleactionsEntity> scheduleactions) {
        this.scheduleactions = scheduleactions;
    }

    /**
     * Gets id schoolhours.
     *
     * @return the id schoolhours
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_schoolhours", nullable = false)
    public int getIdSchoolhours() {
        return idSchoolhours;
    }

    /**
     * Sets id schoolhours.
     *
     * @param idSchoolhours the id schoolhours
     */
    public void setIdSchoolhours(int idSchoolhours) {
        this.idSchoolhours = idSchoolhours;
    }

    /**
     * Gets schoolhour name.
     *
     * @return the schoolhour name
     */
    @Basic
    @Column(name = "schoolhour_name", nullable = false, length = 100)
    public String getSchoolhourName() {
        return schoolhourName;
    }

    /**
     * Sets schoolhour name.
     *
     * @param schoolhourName the schoolhour name
     */
    public void setSchoolhourName(String schoolhourName) {
        this.schoolhourName = schoolhourName;
    }

    /**
     * Gets schoolhour begin.
     *
     * @return the schoolhour begin
     */
    @Basic
    @Column(name = "schoolhour_begin", nullable = false)
    public Time getSchoolhourBegin() {
        return schoolhourBegin;
    }

    /**
     * Sets schoolhour begin.
     *
     * @param schoolhourBegin the schoolhour begin
     */
    public void setSchoolhourBegin(Time schoolhourBegin) {
        this.schoolhourBegin = schoolhourBegin;
    }

    /**
     * Gets schoolhour end.
     *
     * @return the schoolhour end
     */
    @Basic
    @Column(name = "schoolhour_end", nullable = false)
    public Time getSchoolhourEnd() {
        return schoolhourEnd;
    }

    /**
     * Sets schoolhour end.
     *
     * @param schoolhourEnd the schoolhour end
     */
    public void setSchoolhourEnd(Time schoolhourEnd) {
        this.schoolhourEnd = schoolhourEnd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchoolhoursEntity that = (SchoolhoursEntity) o;
        // Comparing the two lists makes JPA load them if they are not loaded yet.
        return idSchoolhours == that.idSchoolhours && Objects.equals(schoolhourName, that.schoolhourName) && Objects.equals(schoolhourBegin, that.schoolhourBegin) && Objects.equals(schoolhourEnd, that.schoolhourEnd) && Objects.equals(scheduleactions, that.scheduleactions) && Objects.equals(scheduleActionDates, that.scheduleActionDates);
    }

    @Override
    public int hashCode() {
        // Only the id is hashed; equal objects share the id, so the contract holds, but a new
        // instance hashes differently once the database assigns its IDENTITY id.
        return Objects.hash(idSchoolhours);
    }


}
