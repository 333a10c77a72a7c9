/*
 * Maps the rooms table to a JPA entity that holds a name, a capacity and the building the room
 * belongs to, plus inverse views of the class placed in it and of the recurring and dated schedule
 * entries that use it. Only the building link is stored on rooms, through id_buildings. The class
 * and schedule links are foreign keys on the other tables, so they must be set from that side to
 * be saved. Jackson writes out both schedule lists and leaves out the building and the class,
 * which breaks the cycles.
 */
package com.cyteto.database.entities;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@Entity
@Table(name = "rooms", schema = "cyteto", catalog = "")
@EntityListeners(AuditingEntityListener.class)
public class RoomsEntity {
    private int idRooms;
    private String roomName;
    private int capacity;
    private BuildingsEntity building;
    private ClassesEntity classesEntity;
    private List<ScheduleactionsEntity> scheduleactions;
    private List<ScheduleactionsdateEntity> scheduleactionDates;

    /**
     * Sets only the in-memory view of the class; the class's own room property decides the stored
     * link.
     */
    public RoomsEntity(int idRooms, String roomName, int capacity, BuildingsEntity building, ClassesEntity classesEntity) {
        this.idRooms = idRooms;
        this.roomName = roomName;
        this.capacity = capacity;
        this.building = building;
        this.classesEntity = classesEntity;
    }

    public RoomsEntity() {

    }

    /**
     * Leaves classesEntity and both schedule lists null.
     */
    public RoomsEntity(int idRooms, String roomName, int capacity, BuildingsEntity building) {
        this.idRooms = idRooms;
        this.roomName = roomName;
        this.capacity = capacity;
        this.building = building;
    }

    /**
     * Each dated entry's room property writes the id_rooms key, so changing this list alone
     * persists nothing.
     */
    @JsonManagedReference("room-scheduleactionsdate")
    @OneToMany(mappedBy = "room")
    public List<ScheduleactionsdateEntity> getScheduleactionDates() {
        return scheduleactionDates;
    }

    public void setScheduleactionDates(List<ScheduleactionsdateEntity> scheduleactionDates) {
        this.scheduleactionDates = scheduleactionDates;
    }

    @JsonManagedReference("room-scheduleaction")
    @OneToMany(mappedBy = "room")
    public List<ScheduleactionsEntity> getScheduleactions() {
        return scheduleactions;
    }

    public void setScheduleactions(List<ScheduleactionsEntity> scheduleactions) {
        this.scheduleactions = scheduleactions;
    }

    /**
     * Inverse side of ClassesEntity.room: mappedBy makes the id_rooms column of classes the
     * source, and the back reference keeps the class out of a room's JSON.
     */
    @JsonBackReference("class-room")
    @OneToOne(mappedBy = "room")
    public ClassesEntity getClassesEntity() {
        return classesEntity;
    }

    public void setClassesEntity(ClassesEntity classesEntity) {
        this.classesEntity = classesEntity;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_rooms", nullable = false)
    public int getIdRooms() {
        return idRooms;
    }

    public void setIdRooms(int idRooms) {
        this.idRooms = idRooms;
    }

    @Basic
    @Column(name = "room_name", nullable = false, length = 100)
    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Declared as a primitive int and not null, so a capacity that was never set is saved as 0.
     */
    @Basic
    @Column(name = "capacity", nullable = false)
    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }


    @JsonBackReference("building-room")
    @ManyToOne
    @JoinColumn(name = "id_buildings")
    public BuildingsEntity getBuilding() {
        return building;
    }

    public void setBuilding(BuildingsEntity building) {
        this.building = building;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomsEntity that = (RoomsEntity) o;
        // Equality compares id, capacity and name; the building, the class and the schedules are
        // not part of it, and hashCode uses only the id.
        return idRooms == that.idRooms &&
                capacity == that.capacity &&
                Objects.equals(roomName, that.roomName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idRooms);
    }

}
