package com.cyteto.database.repositories;

import com.cyteto.database.entities.BuildingsEntity;
import com.cyteto.database.entities.RoomsEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Building repository.
 */
@Repository
public interface BuildingRepository extends JpaRepository<BuildingsEntity, Integer> {

    /**
     * Find by building name list.
     *
     * @param buildingName the building name
     * @return the list
     */
    List<BuildingsEntity> findByBuildingName(String buildingName);

    /**
     * Find by rooms buildings entity.
     *
     * @param rooms the rooms
     * @return the buildings entity
     */
    BuildingsEntity findByRooms(RoomsEntity rooms);
}
