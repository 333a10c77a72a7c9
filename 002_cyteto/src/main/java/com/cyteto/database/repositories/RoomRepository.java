package com.cyteto.database.repositories;

import com.cyteto.database.entities.BuildingsEntity;
import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.entities.ScheduleactionsEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Room repository.
 */
@Repository
public interface RoomRepository extends JpaRepository<RoomsEntity, Integer> {
    /**
     * Find by building list.
     *
     * @param building the building
     * @return the list
     */
    List<RoomsEntity> findByBuilding(BuildingsEntity building);

    /**
     * Find by room name list.
     *
     * @param roomName the room name
     * @return the list
     */
    List<RoomsEntity> findByRoomName(String roomName);

    /**
     * Find by capacity list.
     *
     * @param capacity the capacity
     * @return the list
     */
    List<RoomsEntity> findByCapacity(Integer capacity);

    /**
     * Find by capacity between list.
     *
     * @param startCapacity the start capacity
     * @param endCapacity   the end capacity
     * @return the list
     */
    List<RoomsEntity> findByCapacityBetween(Integer startCapacity, Integer endCapacity);

    /**
     * Find by scheduleactions rooms entity.
     *
     * @param scheduleactions the scheduleactions
     * @return the rooms entity
     */
    RoomsEntity findByScheduleactions(ScheduleactionsEntity scheduleactions);

    /**
     * Find by classes entity rooms entity.
     *
     * @param classesEntity the classes entity
     * @return the rooms entity
     */
    RoomsEntity findByClassesEntity(ClassesEntity classesEntity);
}
