package com.cyteto.database.repositories;

import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.RoomsEntity;
import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.cyteto.database.entities.TeachersEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * The interface Class repository.
 */
@Repository
public interface ClassRepository extends JpaRepository<ClassesEntity, Integer> {
    /**
     * Find by class name list.
     *
     * @param className the class name
     * @return the list
     */
    List<ClassesEntity> findByClassName(String className);

    /**
     * Find by students classes entity.
     *
     * @param students the students
     * @return the classes entity
     */
    ClassesEntity findByStudents(StudentsEntity students);

    /**
     * Find by teacher classes entity.
     *
     * @param teacher the teacher
     * @return the classes entity
     */
    ClassesEntity findByTeacher(TeachersEntity teacher);

    /**
     * Find by subjects classes list.
     *
     * @param subjects the subjects
     * @return the list
     */
    List<ClassesEntity> findBySubjects(SubjectsEntity subjects);

    /**
     * Find by room classes entity.
     *
     * @param room the room
     * @return the classes entity
     */
    ClassesEntity findByRoom(RoomsEntity room);

    /**
     * Count classes entities by room id rooms int.
     *
     * @param idRooms the id rooms
     * @return the int
     */
    int countClassesEntitiesByRoom_IdRooms(Integer idRooms);

    /**
     * Count classes entities by teacher id teachers int.
     *
     * @param idTeachers the id teachers
     * @return the int
     */
    int countClassesEntitiesByTeacher_IdTeachers(Integer idTeachers);
}
