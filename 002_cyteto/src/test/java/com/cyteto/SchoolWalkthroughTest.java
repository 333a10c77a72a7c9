/*
 * Drives the running application through MockMvc the way a client would. SchoolFixture builds a
 * tagged school (building, room, teacher, class, student, subject and subject list) over the same
 * REST API. One long walkthrough checks that data, then grading, a second subject, an absence and
 * an unknown id. Each remaining test exercises one resource's lookups or rules. A fresh fixture is
 * made for every test in setUp, and names carry the tag so each search by name is expected to
 * return this test's row first. Refusals show up as status codes: 422 for an unknown id or an
 * average with no grades, and 409 for a rule the service enforces.
 */
package com.cyteto;

import static com.cyteto.SchoolFixture.id;
import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.cyteto.SchoolFixture.School;
import com.cyteto.database.entities.BuildingsEntity;
import com.cyteto.database.entities.ClassesEntity;
import com.cyteto.database.entities.SchooldaysEntity;
import com.cyteto.database.entities.StudentsEntity;
import com.cyteto.database.entities.StudentssubjectsEntity;
import com.cyteto.database.entities.SubjectlistEntity;
import com.cyteto.database.entities.SubjectsEntity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The walkthrough of a new user, then one test per resource doing its job through the REST API;
 * each test creates what it needs with {@link SchoolFixture}.
 */
@SpringBootTest
@AutoConfigureMockMvc
class SchoolWalkthroughTest {

    @Autowired
    private MockMvc mvc;

    /**
     * The application's configured Jackson mapper, used only by assertEqualWhenReadTwice to turn
     * answers back into entity objects.
     */
    @Autowired
    private ObjectMapper objectMapper;

    private SchoolFixture fx;

    @BeforeEach
    void setUp() {
        // Rebuilt before every test so each test works with its own fixture bound to this MockMvc.
        fx = new SchoolFixture(mvc);
    }

    @Test
    void walkthroughOfANewUser() throws Exception {
        // The expected values below are fixed prefixes plus the tag, capacity 30 and birth date
        // 1980-05-01, matching the data the fixture creates, so a mismatch means a field was lost
        // between request and stored row.
        School s = fx.school();

        String tag = s.tag();
        mvc.perform(get("/buildings/id/" + s.building())).andExpect(status().isOk())
                .andExpect(jsonPath("$.buildingName").value("Main " + tag));
        mvc.perform(get("/rooms/id/" + s.room())).andExpect(status().isOk())
                .andExpect(jsonPath("$.roomName").value("R" + tag)).andExpect(jsonPath("$.capacity").value(30));
        mvc.perform(get("/teachers/id/" + s.teacher())).andExpect(status().isOk())
                .andExpect(jsonPath("$.lastName").value("Novak" + tag)).andExpect(jsonPath("$.birthDate").value("1980-05-01"));
        // A class answer embeds its room and teacher as objects, so their ids are read from nested
        // paths.
        mvc.perform(get("/classes/id/" + s.clazz())).andExpect(status().isOk())
                .andExpect(jsonPath("$.className").value("C" + tag))
                .andExpect(jsonPath("$.room.idRooms").value(s.room()))
                .andExpect(jsonPath("$.teacher.idTeachers").value(s.teacher()));
        mvc.perform(get("/students/id/" + s.student())).andExpect(status().isOk())
                .andExpect(jsonPath("$.lastName").value("Maly" + tag)).andExpect(jsonPath("$.email").value("petr" + tag + "@school.cz"));
        mvc.perform(get("/subjects/id/" + s.subject())).andExpect(status().isOk())
                .andExpect(jsonPath("$.subjectName").value("Math " + tag));

        // Links the student to the subject; the returned id is what evaluations and the average
        // are keyed by.
        int ss = fx.studentssubject(s.student(), s.subject());
        // Grade 1 with weight 2 and grade 4 with weight 1 give (1*2 + 4*1) / 3 = 2.0, the average
        // checked below.
        fx.grade(ss, 1, 2);
        fx.grade(ss, 4, 1);

        // a second subject added to the graded student keeps the first one and its grades
        int second = fx.classSubject(s, "Physics");
        // The add endpoint takes only the subject id in its body; the count of 2 below shows Math
        // was kept next to Physics.
        fx.ok(put("/students/id/" + s.student() + "/subject/add"), "{\"idSubjects\":" + second + "}");
        mvc.perform(get("/subjects/student/id/" + s.student())).andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(2));

        // The average is answered as plain text, not JSON, and is read after the second subject
        // was added, so it also shows the earlier grades survived that change.
        mvc.perform(get("/evaluations/average/studentssubject/id/" + ss)).andExpect(status().isOk())
                .andExpect(content().string("Average of this students subject is 2.0"));

        // The empty last argument adds no JSON fields, so this date keeps the schedule action's
        // own teacher and room.
        int date = fx.scheduleactionsdate(s, "2026-12-14", "");
        String absence = fx.ok(post("/absences"),
                "{\"student\":{\"idStudents\":" + s.student() + "},\"scheduleactionsdate\":{\"idScheduleactionsdates\":" + date + "}}");
        // The absence answer is flat: it carries ids such as idStudents and idScheduleactiondates
        // instead of the nested objects sent in the request.
        assertThat((Integer) JsonPath.read(absence, "$.idStudents")).isEqualTo(s.student());
        assertThat((Integer) JsonPath.read(absence, "$.idScheduleactiondates")).isEqualTo(date);
        // This is the student's only absence, so the first element must be the one just created.
        mvc.perform(get("/absences/student/id/" + s.student())).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idAbsences").value((Integer) JsonPath.read(absence, "$.idAbsences")));

        // An id with no row answers 422, not 404.
        mvc.perform(get("/students/id/999999")).andExpect(status().isUnprocessableEntity());
    }

    @Test
    void buildingsAreFoundRenamedAndDeleted() throws Exception {
        // Only a tag is taken here because a building needs no school around it.
        String name = "Annex " + SchoolFixture.tag();
        // id(...) reads an integer from the JSON answer at the given path.
        int id = id(fx.ok(post("/buildings"), "{\"buildingName\":\"" + name + "\"}"), "$.idBuildings");
        mvc.perform(get("/buildings/name/" + name)).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idBuildings").value(id));
        fx.ok(put("/buildings/id/" + id), "{\"buildingName\":\"" + name + " new\"}");
        mvc.perform(get("/buildings/id/" + id)).andExpect(jsonPath("$.buildingName").value(name + " new"));
        // After the delete, reading the same id gets the 422 that any unknown id gets.
        fx.ok(delete("/buildings/id/" + id), null);
        mvc.perform(get("/buildings/id/" + id)).andExpect(status().isUnprocessableEntity());
    }

    @Test
    void roomsBelongToTheirBuilding() throws Exception {
        School s = fx.school();
        // The link is read both ways: rooms by building answers a list, building by room a single
        // object.
        mvc.perform(get("/rooms/building/id/" + s.building())).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idRooms").value(s.room()));
        mvc.perform(get("/buildings/room/id/" + s.room())).andExpect(status().isOk())
                .andExpect(jsonPath("$.idBuildings").value(s.building()));
    }

    @Test
    void teachersAreFoundBySubjectlistTheyCanTeach() throws Exception {
        School s = fx.school();
        // The fixture's teacher is expected first among the teachers able to teach its subject
        // list.
        mvc.perform(get("/teachers/subjectlist/id/" + s.subjectlist())).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idTeachers").value(s.teacher()));
    }

    @Test
    void classesAreFoundByTheirTeacher() throws Exception {
        School s = fx.school();
        // Classes by teacher answers a single object, not a list, so the path has no index.
        mvc.perform(get("/classes/teacher/id/" + s.teacher())).andExpect(status().isOk())
                .andExpect(jsonPath("$.idClasses").value(s.clazz()));
    }

    @Test
    void studentsAreFoundByTheirClass() throws Exception {
        School s = fx.school();
        mvc.perform(get("/students/class/id/" + s.clazz())).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idStudents").value(s.student()));
    }

    @Test
    void subjectlistsAreFoundByName() throws Exception {
        School s = fx.school();
        // The fixture's subject list is named "Mathematics " plus the tag, while its subject is
        // "Math " plus the tag.
        mvc.perform(get("/subjectlists/name/Mathematics " + s.tag())).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idSubjectlist").value(s.subjectlist()));
    }

    @Test
    void subjectsNeedATeacherWhoCanTeachThem() throws Exception {
        School s = fx.school();
        // A second subject list that the fixture's teacher is not linked to.
        int other = id(fx.ok(post("/subjectlists"), "{\"subjectName\":\"Art " + s.tag() + "\"}"), "$.idSubjectlist");
        // Sent directly instead of through fx.ok because a refusal is expected: a subject whose
        // teacher cannot teach its list answers 409.
        mvc.perform(post("/subjects").contentType(MediaType.APPLICATION_JSON).content("{\"subjectName\":\"Art\",\"subjectlist\":{\"idSubjectlist\":"
                + other + "},\"teacher\":{\"idTeachers\":" + s.teacher() + "}}")).andExpect(status().isConflict());
        // After the refusal the teacher's first subject is still the fixture's one.
        mvc.perform(get("/subjects/teacher/id/" + s.teacher())).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idSubjects").value(s.subject()));
    }

    @Test
    void studentssubjectsLinkStudentAndSubject() throws Exception {
        School s = fx.school();
        int ss = fx.studentssubject(s.student(), s.subject());
        mvc.perform(get("/studentssubjects/id/" + ss)).andExpect(status().isOk())
                .andExpect(jsonPath("$.idStudentssubjects").value(ss));
    }

    @Test
    void evaluationsGiveAWeightedAverage() throws Exception {
        School s = fx.school();
        int ss = fx.studentssubject(s.student(), s.subject());
        // Before any grade exists, the average answers 422.
        mvc.perform(get("/evaluations/average/studentssubject/id/" + ss)).andExpect(status().isUnprocessableEntity());
        // Grade 2 with weight 3 and grade 5 with weight 1 give (2*3 + 5*1) / 4 = 11 / 4 = 2.75.
        int evaluation = fx.grade(ss, 2, 3);
        fx.grade(ss, 5, 1);
        // The fixture names its evaluations "Test".
        mvc.perform(get("/evaluations/id/" + evaluation)).andExpect(status().isOk())
                .andExpect(jsonPath("$.testName").value("Test")).andExpect(jsonPath("$.grade").value(2));
        mvc.perform(get("/evaluations/average/studentssubject/id/" + ss))
                .andExpect(content().string("Average of this students subject is 2.75"));
    }

    @Test
    void absencesAreRecordedForAScheduleactionsdate() throws Exception {
        School s = fx.school();
        int date = fx.scheduleactionsdate(s, "2026-12-15", "");
        // Posting an absence needs only the ids of the student and of the schedule actions date.
        int absence = id(fx.ok(post("/absences"), "{\"student\":{\"idStudents\":" + s.student()
                + "},\"scheduleactionsdate\":{\"idScheduleactionsdates\":" + date + "}}"), "$.idAbsences");
        mvc.perform(get("/absences/scheduleactionsdate/id/" + date)).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idAbsences").value(absence))
                .andExpect(jsonPath("$[0].idStudents").value(s.student()));
    }

    @Test
    void schooldaysAndSchoolhoursAreFoundByName() throws Exception {
        String tag = SchoolFixture.tag();
        // Schooldays and schoolhours need no school, so only a tag is taken.
        int day = id(fx.ok(post("/schooldays"), "{\"schooldayName\":\"Day " + tag + "\"}"), "$.idSchooldays");
        mvc.perform(get("/schooldays/name/Day " + tag)).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idSchooldays").value(day));
        // Times are sent and read back as HH:mm:ss strings.
        int hour = id(fx.ok(post("/schoolhours"), "{\"schoolhourName\":\"Hour " + tag
                + "\",\"schoolhourBegin\":\"08:00:00\",\"schoolhourEnd\":\"08:45:00\"}"), "$.idSchoolhours");
        mvc.perform(get("/schoolhours/name/Hour " + tag)).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idSchoolhours").value(hour))
                .andExpect(jsonPath("$[0].schoolhourBegin").value("08:00:00"));
    }

    @Test
    void scheduleactionsPlaceASubjectInARoomAtADayAndHour() throws Exception {
        School s = fx.school();
        // The answer reports room and subject as flat ids rather than nested objects.
        int action = fx.scheduleaction(s);
        mvc.perform(get("/scheduleactions/id/" + action)).andExpect(status().isOk())
                .andExpect(jsonPath("$.idRooms").value(s.room()))
                .andExpect(jsonPath("$.idSubjects").value(s.subject()));
        mvc.perform(get("/scheduleactions/subject/id/" + s.subject())).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idScheduleactions").value(action));
    }

    @Test
    void scheduleactionsdatesWithAnotherTeacherAreSubstitutions() throws Exception {
        School s = fx.school();
        // No other test here books 2031-03-12, so the length of 1 checked below counts only this
        // test's substitution.
        int regular = fx.scheduleactionsdate(s, "2031-03-11", "");
        int substitute = fx.teacher("Sub" + s.tag());
        // The extra JSON fragment names another teacher for this one date, which is what makes it
        // a substitution.
        int substitution = fx.scheduleactionsdate(s, "2031-03-12", ",\"teacher\":{\"idTeachers\":" + substitute + "}");
        // Without an override, the date reports the schedule action's teacher and room.
        mvc.perform(get("/scheduleactionsdates/id/" + regular)).andExpect(status().isOk())
                .andExpect(jsonPath("$.date").value("2031-03-11"))
                .andExpect(jsonPath("$.idTeachers").value(s.teacher()))
                .andExpect(jsonPath("$.idRooms").value(s.room()));
        mvc.perform(get("/scheduleactionsdates/substitutions/date/2031-03-12")).andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].idScheduleactionsdates").value(substitution))
                .andExpect(jsonPath("$[0].idTeachers").value(substitute));
        // The unfiltered list may hold substitutions from other tests, so only the absence of the
        // regular date is checked.
        mvc.perform(get("/scheduleactionsdates/substitutions")).andExpect(status().isOk())
                .andExpect(jsonPath("$[*].idScheduleactionsdates").value(not(hasItem(regular))));
    }

    @Test
    void entitiesReadTwiceFromTheirAnswerAreEqual() throws Exception {
        School s = fx.school();
        int date = fx.scheduleactionsdate(s, "2026-12-17", "");
        // The fixture also creates a schoolday named "Monday " plus the tag; its id is read from
        // the name search.
        int day = id(fx.ok(get("/schooldays/name/Monday " + s.tag()), null), "$[0].idSchooldays");

        // in each copy the rooms, the class's room and the day's schedule actions and dates link back to their own copy
        assertEqualWhenReadTwice("/buildings/id/" + s.building(), BuildingsEntity.class);
        assertEqualWhenReadTwice("/classes/id/" + s.clazz(), ClassesEntity.class);
        assertEqualWhenReadTwice("/schooldays/id/" + day, SchooldaysEntity.class);

        // a student with an absence and a graded subject, a subject list with its subject
        int ss = fx.studentssubject(s.student(), s.subject());
        // The grade and the absence are added before the reads below, so the student and
        // studentssubject answers carry nested data.
        fx.grade(ss, 1, 1);
        fx.ok(post("/absences"), "{\"student\":{\"idStudents\":" + s.student() + "},\"scheduleactionsdate\":{\"idScheduleactionsdates\":" + date + "}}");
        assertEqualWhenReadTwice("/students/id/" + s.student(), StudentsEntity.class);
        assertEqualWhenReadTwice("/studentssubjects/id/" + ss, StudentssubjectsEntity.class);
        assertEqualWhenReadTwice("/subjectlists/id/" + s.subjectlist(), SubjectlistEntity.class);
        assertEqualWhenReadTwice("/subjects/id/" + s.subject(), SubjectsEntity.class);
    }

    /**
     * Parses the same answer into two separate object graphs, so equality must hold between
     * distinct instances with their back-links, not by identity.
     */
    private void assertEqualWhenReadTwice(String path, Class<?> type) throws Exception {
        String json = fx.ok(get(path), null);
        assertThat(objectMapper.readValue(json, type)).isEqualTo(objectMapper.readValue(json, type));
    }
}
