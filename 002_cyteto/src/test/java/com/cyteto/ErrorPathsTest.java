/*
 * Spring Boot integration tests that drive the REST API through MockMvc and check the shared error
 * answers. Before each test, a new SchoolFixture builds data with uniquely tagged names, so tests
 * do not clash over names. The tests check that unknown ids give 422 and unparseable path
 * variables give 400. They also check that deletes blocked by dependent records give 409, and that
 * adding a second subject to a graded student keeps the existing grade.
 */
package com.cyteto;

import static com.cyteto.SchoolFixture.id;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.cyteto.SchoolFixture.School;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The error answers shared by all resources.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ErrorPathsTest {

    /**
     * Path prefixes of the resources; each must answer GET /{resource}/id/{id}.
     */
    private static final List<String> RESOURCES = List.of("absences", "buildings", "classes", "evaluations", "rooms", "scheduleactions",
            "scheduleactionsdates", "schooldays", "schoolhours", "students", "studentssubjects", "subjects", "subjectlists", "teachers");

    @Autowired
    private MockMvc mvc;

    private SchoolFixture fx;

    @BeforeEach
    void setUp() {
        fx = new SchoolFixture(mvc);
    }

    @Test
    void unknownIdIs422AndWrongPathVariableTypeIs400() throws Exception {
        for (String resource : RESOURCES) {
            // Id 999999 is assumed not to exist in the test database, so every resource must
            // answer 422.
            mvc.perform(get("/" + resource + "/id/999999")).andExpect(status().isUnprocessableEntity());
            // "abc" cannot bind to the integer id, so the expected answer is 400 with exactly this
            // body text.
            mvc.perform(get("/" + resource + "/id/abc")).andExpect(status().isBadRequest())
                    .andExpect(content().string("Bad path variable type"));
        }
        mvc.perform(delete("/buildings/id/999999")).andExpect(status().isUnprocessableEntity());
        // The same 400 answer is expected when a date path variable cannot be parsed.
        mvc.perform(get("/scheduleactionsdates/substitutions/date/not-a-date")).andExpect(status().isBadRequest())
                .andExpect(content().string("Bad path variable type"));
    }

    @Test
    void deleteOfSomethingOthersDependOnIs409() throws Exception {
        School s = fx.school();
        // The fixture's building holds its room and its class holds its student, so both deletes
        // must give 409; the GETs that follow confirm neither record was removed.
        mvc.perform(delete("/buildings/id/" + s.building())).andExpect(status().isConflict());
        mvc.perform(delete("/classes/id/" + s.clazz())).andExpect(status().isConflict());
        mvc.perform(get("/buildings/id/" + s.building())).andExpect(status().isOk());
        mvc.perform(get("/classes/id/" + s.clazz())).andExpect(status().isOk());
    }

    @Test
    void secondSubjectAddedToAGradedStudentKeepsTheGrade() throws Exception {
        School s = fx.school();
        int ss = fx.studentssubject(s.student(), s.subject());
        // Grade 3 with weight 1 on the first subject's student-subject link.
        int evaluation = fx.grade(ss, 3, 1);
        int second = fx.classSubject(s, "Physics");
        fx.ok(put("/students/id/" + s.student() + "/subject/add"), "{\"idSubjects\":" + second + "}");
        // After the second subject is added, the first link still lists the same evaluation first,
        // with grade 3.
        mvc.perform(get("/evaluations/studentssubject/id/" + ss)).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].idEvaluations").value(evaluation))
                .andExpect(jsonPath("$[0].grade").value(3));
        // ok() requires 200, and id() fails if idStudentssubjects is absent, so this line asserts
        // that a link for the second subject now exists.
        id(fx.ok(get("/studentssubjects/student/id/" + s.student() + "/subject/id/" + second), null), "$.idStudentssubjects");
    }
}
