/*
 * Maps the buildings table to a JPA entity with a generated key, a required name of up to 100
 * characters, and the list of rooms that refer to it. The rooms list is the inverse side of the
 * room's building relation, so each room writes the id_buildings key and this list writes nothing.
 */
package com.cyteto.database.entities;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@Entity
@Table(name = "buildings", schema = "cyteto", catalog = "")
@EntityListeners(AuditingEntityListener.class)
public class BuildingsEntity {
    private int idBuildings;
    private String buildingName;
    /**
     * Stays null after either constructor until it is set or loaded by JPA.
     */
    private List<RoomsEntity>  rooms;

    public BuildingsEntity(int idBuildings, String buildingName) {
        this.idBuildings = idBuildings;
        this.buildingName = buildingName;
    }

    public BuildingsEntity() {

    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_buildings", nullable = false)
    public int getIdBuildings() {
        return idBuildings;
    }

    public void setIdBuildings(int idBuildings) {
        this.idBuildings = idBuildings;
    }

    @Basic
    @Column(name = "building_name", nullable = false, length = 100)
    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    /**
     * Managed side of building-room: a building's JSON includes its rooms, and each room leaves
     * out its building so the output does not cycle.
     */
    @JsonManagedReference("building-room")
    @OneToMany(mappedBy = "building")
    public List<RoomsEntity> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomsEntity> rooms) {
        this.rooms = rooms;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildingsEntity that = (BuildingsEntity) o;
        // The rooms lists are compared element by element and in order, which calls
        // RoomsEntity.equals on each pair; a null list differs from an empty one.
        return idBuildings == that.idBuildings &&
                Objects.equals(buildingName, that.buildingName)&&
                Objects.equals(rooms, that.rooms);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idBuildings);
    }
}
