<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Organizations</title></head><body>
<h1>Organizations</h1>
<p><a href="/app/organization/org/list.json">Organization tree</a>
<a href="/app/organization/org/root/new.html">New top-level organization</a>
<a href="/app/organization/calendar/calendar.html">Calendar</a></p>
<p>An organization: GET /app/organization/org/{id}; its edit page: /app/organization/org/edit/{id}.html;
a new one under it: /app/organization/org/{id}/new.html; DELETE /app/organization/org/{id} removes it with its subtree.</p>
</body></html>
