package com.cyteto;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Builds school data through the REST API as a user would, with unique names, and returns the ids from the answers.
 */
public class SchoolFixture {

    /**
     * Shared by all fixtures in the JVM, so every call of school() gets a tag no earlier call
     * used. Names and emails therefore never collide.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** Ids of a school: building, room, teacher, class with that room and teacher, student in it, subject added to the student. */
    public record School(int building, int room, int teacher, int clazz, int student, int subjectlist, int subject, String tag) {}

    private final MockMvc mvc;

    public SchoolFixture(MockMvc mvc) {
        this.mvc = mvc;
    }

    /**
     * Tags are consecutive numbers as text, e.g. "1", "2".
     */
    static String tag() {
        return "" + COUNTER.incrementAndGet();
    }

    /**
     * Each step posts JSON built from ids returned by earlier answers, so the order of creation
     * cannot change. Every request must answer 200 or ok() fails the test.
     */
    public School school() throws Exception {
        String tag = tag();
        int building = id(ok(post("/buildings"), "{\"buildingName\":\"Main " + tag + "\"}"), "$.idBuildings");
        int room = id(ok(post("/rooms"), "{\"roomName\":\"R" + tag + "\",\"capacity\":30,\"building\":{\"idBuildings\":" + building + "}}"), "$.idRooms");
        int teacher = teacher("Novak" + tag);
        int clazz = id(ok(post("/classes"), "{\"className\":\"C" + tag + "\",\"room\":{\"idRooms\":" + room
                + "},\"teacher\":{\"idTeachers\":" + teacher + "}}"), "$.idClasses");
        int student = id(ok(post("/students"), "{\"firstName\":\"Petr\",\"lastName\":\"Maly" + tag + "\",\"birthDate\":\"2008-03-15\","
                + "\"residence\":\"Brno\",\"phone\":987654321,\"email\":\"petr" + tag + "@school.cz\",\"classesEntity\":{\"idClasses\":" + clazz + "}}"), "$.idStudents");
        int subjectlist = id(ok(post("/subjectlists"), "{\"subjectName\":\"Mathematics " + tag + "\"}"), "$.idSubjectlist");
        // The subject list is added to the teacher before the subject naming that teacher is
        // posted.
        ok(put("/teachers/id/" + teacher + "/subjectlist/add"), "{\"idSubjectlist\":" + subjectlist + "}");
        int subject = id(ok(post("/subjects"), "{\"subjectName\":\"Math " + tag + "\",\"subjectlist\":{\"idSubjectlist\":" + subjectlist
                + "},\"teacher\":{\"idTeachers\":" + teacher + "}}"), "$.idSubjects");
        ok(put("/classes/id/" + clazz + "/subject/add"), "{\"idSubjects\":" + subject + "}");
        ok(put("/students/id/" + student + "/subject/add"), "{\"idSubjects\":" + subject + "}");
        return new School(building, room, teacher, clazz, student, subjectlist, subject, tag);
    }

    int teacher(String lastName) throws Exception {
        return id(ok(post("/teachers"), "{\"firstName\":\"Jana\",\"lastName\":\"" + lastName + "\",\"birthDate\":\"1980-05-01\","
                + "\"commencementDate\":\"2010-09-01\",\"residence\":\"Brno\",\"phone\":123456789,\"email\":\"" + lastName + "@school.cz\"}"), "$.idTeachers");
    }

    /** A further subject of the school's teacher (new subject list entry), attached to the school's class. */
    int classSubject(School s, String name) throws Exception {
        // Reuses the school's tag, so the subject list and subject names are "<name> <tag>", e.g.
        // "Physics 7".
        int subjectlist = id(ok(post("/subjectlists"), "{\"subjectName\":\"" + name + " " + s.tag() + "\"}"), "$.idSubjectlist");
        ok(put("/teachers/id/" + s.teacher() + "/subjectlist/add"), "{\"idSubjectlist\":" + subjectlist + "}");
        int subject = id(ok(post("/subjects"), "{\"subjectName\":\"" + name + " " + s.tag() + "\",\"subjectlist\":{\"idSubjectlist\":" + subjectlist
                + "},\"teacher\":{\"idTeachers\":" + s.teacher() + "}}"), "$.idSubjects");
        ok(put("/classes/id/" + s.clazz() + "/subject/add"), "{\"idSubjects\":" + subject + "}");
        return subject;
    }

    int studentssubject(int student, int subject) throws Exception {
        // Reads the existing studentssubject link. It fails unless the student already has the
        // subject, e.g. after school().
        return id(ok(get("/studentssubjects/student/id/" + student + "/subject/id/" + subject), null), "$.idStudentssubjects");
    }

    int grade(int studentssubject, int grade, int weight) throws Exception {
        return id(ok(post("/evaluations"), "{\"testName\":\"Test\",\"grade\":" + grade + ",\"weight\":" + weight
                + ",\"studentssubject\":{\"idStudentssubjects\":" + studentssubject + "}}"), "$.idEvaluations");
    }

    /** A regular schedule action of the school's subject in its room, on a new school day and hour. */
    public int scheduleaction(School s) throws Exception {
        // A new day and hour per call keep each action in its own slot, e.g. "Monday 7" and "1st
        // 7".
        int day = id(ok(post("/schooldays"), "{\"schooldayName\":\"Monday " + s.tag() + "\"}"), "$.idSchooldays");
        int hour = id(ok(post("/schoolhours"), "{\"schoolhourName\":\"1st " + s.tag()
                + "\",\"schoolhourBegin\":\"08:00:00\",\"schoolhourEnd\":\"08:45:00\"}"), "$.idSchoolhours");
        return scheduleaction(s, day, hour);
    }

    /** A regular schedule action of the school's subject in its room, on the given school day and hour. */
    public int scheduleaction(School s, int day, int hour) throws Exception {
        return id(ok(post("/scheduleactions"), "{\"room\":{\"idRooms\":" + s.room() + "},\"subject\":{\"idSubjects\":" + s.subject()
                + "},\"schoolday\":{\"idSchooldays\":" + day + "},\"schoolhour\":{\"idSchoolhours\":" + hour + "}}"), "$.idScheduleactions");
    }

    /** A date of a new schedule action; {@code extra} adds JSON fields (e.g. another teacher). */
    int scheduleactionsdate(School s, String date, String extra) throws Exception {
        int action = scheduleaction(s);
        // extra is inserted after the closing brace of the scheduleaction object. It must be empty
        // or begin with a comma, e.g. ",\"teacher\":{...}".
        return id(ok(post("/scheduleactionsdates"), "{\"date\":\"" + date + "\",\"theme\":\"Fractions\",\"scheduleaction\":{\"idScheduleactions\":"
                + action + "}" + extra + "}"), "$.idScheduleactionsdates");
    }

    /** Performs the request with the JSON body (if any), expects 200 and returns the answer. */
    public String ok(MockHttpServletRequestBuilder request, String json) throws Exception {
        // A null json sends neither a body nor a content type, as used for GETs.
        if (json != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(json);
        }
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    public static int id(String json, String path) {
        // The value at path must be an integer. A missing path makes JsonPath throw, failing the
        // test.
        return JsonPath.read(json, path);
    }
}
